package app.query;

import app.card.CardEntity;
import app.contact.ContactListApi;
import app.errors.EmptyResultException;
import app.lead.model.LeadsQuery;
import caltarex.zi0.e;

import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The contacts list's data: the first page of the contacts (or companies) matching a query, then the
 * next pages of the same query. A page with none gives EmptyResultException.
 */
public class QueryParams {

    private final ContactListApi api;
    private String query = "";
    private String type = "contacts";

    public QueryParams(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(ContactListApi.class);
    }

    /** A search's parameters: the text typed and the entity type searched. */
    public HashMap<String, Set<String>> build(String query, String type) {
        HashMap<String, Set<String>> params = new HashMap<>();
        params.put("query", new TreeSet<>(java.util.Collections.singleton(query)));
        params.put("type", new TreeSet<>(java.util.Collections.singleton(type)));
        return params;
    }

    /** The first page of the type's list ("contacts" or "companies"). */
    public e<List<ContactModel>> getContacts(LeadsQuery leadsQuery, String type) {
        query = leadsQuery.getQuery();
        this.type = type;
        return getPage(1);
    }

    /** The page after the pages loaded so far (loaded counts them). */
    public e<List<BaseModel>> getContactsPage(int loaded) {
        return getPage(loaded + 1).X(ArrayList::new);
    }

    private e<List<ContactModel>> getPage(int page) {
        return api.getContacts(type, page, query).X(answer -> {
            List<ContactModel> contacts = new ArrayList<>();
            if (answer.getEmbedded() != null) {
                for (CardEntity entity : answer.getEmbedded().contacts) {
                    ContactModel model = new ContactModel();
                    model.setId(entity.getId());
                    model.setName(entity.getName());
                    model.setType("companies".equals(type) ? CompanyModel.TYPE_COMPANY : CompanyModel.TYPE_CONTACT);
                    contacts.add(model);
                }
            }
            if (contacts.isEmpty()) {
                throw new EmptyResultException();
            }
            return contacts;
        });
    }
}
