package app.contacts;

import app.entity.AccountEntity;
import app.filters.FilterData;

import app.card.CardEntity;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts' data; named by AppComponent. Its members come with their callers.
 */
public class ContactsRepository {

    /** What the contacts list's filters offer: the account's users. */
    public FilterData getContactFilterData(AccountEntity account) {
        return FilterData.of(account);
    }

    /** The contacts list's rows, one per contact or company. */
    public List<eu.davidea.flexibleadapter.items.IFlexible<?>> mapToViewModels(List<? extends BaseModel> models) {
        List<eu.davidea.flexibleadapter.items.IFlexible<?>> rows = new ArrayList<>();
        for (BaseModel model : models) {
            rows.add(new ContactListItem(model));
        }
        return rows;
    }

    /** Contacts the server found, as the form's contact models (id and name). */
    public List<ContactModel> toModels(List<CardEntity> entities) {
        List<ContactModel> models = new ArrayList<>();
        for (CardEntity entity : entities) {
            ContactModel model = new ContactModel();
            model.setId(entity.getId());
            model.setName(entity.getName());
            model.setType(CompanyModel.TYPE_CONTACT);
            models.add(model);
        }
        return models;
    }
}
