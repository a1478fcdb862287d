/*
 * Copies a loaded CardEntity into the card model that the card presenters hold, and returns that
 * same model after changing it in place. merge first updates the base model according to its
 * runtime type. It then rebuilds the card model's contact, company and lead lists from scratch, so
 * anything missing from the entity drops out of the card. fill and toFields give each linked
 * contact or company its id, name, type and fields. mergeLead looks up a lead's pipeline and
 * status names in the account, which may be null.
 */
package app.card;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.entity.AccountEntity;
import app.lead.model.CustomField;
import app.lead.model.CustomFieldValue;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;

/**
 * Merges a loaded card into a card model (the card presenters' cardModelMerger): the entity's name
 * and custom fields go into the card's base model, and its linked contacts, companies and leads
 * replace the card model's (a contact's or company's leads and closest task are its own too). A contact's company name is that of its first company.
 */
public class CardLoader {

    public <D extends BaseModel> CardModel<D> merge(CardModel<D> cardModel, CardEntity entity, AccountEntity account) {
        D baseModel = cardModel.getBaseModel();
        // A null name keeps the name the base model already has, so an entity sent without a name
        // does not blank the header.
        if (entity.getName() != null) {
            baseModel.setName(entity.getName());
        }
        // fill takes a ContactModel as a CompanyModel, so ContactModel is a subtype: a contact's
        // base model also gets these fields here and the lead list further down.
        if (baseModel instanceof CompanyModel) {
            ((CompanyModel) baseModel).setCustomFields(toFields(entity.getCustomFields()));
        }
        if (baseModel instanceof FullLeadModel) {
            mergeLead((FullLeadModel) baseModel, entity, account);
        }
        // With no linked companies, the contact's company name stays as it was.
        if (baseModel instanceof ContactModel && !entity.getCompanies().isEmpty()) {
            ((ContactModel) baseModel).setCompanyName(entity.getCompanies().get(0).getName());
        }
        List<ContactModel> contacts = new ArrayList<>();
        for (CardEntity contact : entity.getContacts()) {
            ContactModel model = new ContactModel();
            fill(model, contact, CompanyModel.TYPE_CONTACT);
            contacts.add(model);
        }
        List<CompanyModel> companies = new ArrayList<>();
        for (CardEntity company : entity.getCompanies()) {
            CompanyModel model = new CompanyModel();
            fill(model, company, "company");
            companies.add(model);
        }
        List<FullLeadModel> leads = new ArrayList<>();
        for (CardEntity lead : entity.getLeads()) {
            FullLeadModel model = new FullLeadModel(lead.getId());
            model.setName(lead.getName());
            model.setStatusId(lead.getStatusId());
            model.setPipelineId(lead.getPipelineId());
            model.setPrice(lead.getPrice());
            leads.add(model);
        }
        // These setters replace the lists outright, so an entity with no contacts empties the
        // card's contact list.
        cardModel.setContactModels(contacts);
        cardModel.setCompanyModels(companies);
        cardModel.setLeadModels(leads);
        // The base model gets its own list holding the same lead models, so adding to or removing
        // from one list leaves the other unchanged.
        if (baseModel instanceof CompanyModel) {
            ((CompanyModel) baseModel).setLeadModels(new ArrayList<>(leads));
        }
        // The closest task arrives in seconds and is stored in milliseconds, so 60 becomes 60000;
        // 0 means no open task and becomes null.
        if (baseModel instanceof FullContactModel) {
            ((FullContactModel) baseModel).setClosestTask(entity.getClosestTask() != 0 ? entity.getClosestTask() * 1000 : null);
        }
        return cardModel;
    }

    private void fill(CompanyModel model, CardEntity entity, String type) {
        model.setId(entity.getId());
        model.setName(entity.getName());
        model.setType(type);
        model.setCustomFields(toFields(entity.getCustomFields()));
    }

    /**
     * The fields by id, each with its values in the order given.
     */
    private Map<String, BaseCustomFieldModel> toFields(List<CustomField> fields) {
        // Insertion order keeps the fields in the order given. A repeated field id replaces the
        // earlier field's entry but keeps its first position.
        Map<String, BaseCustomFieldModel> result = new LinkedHashMap<>();
        for (CustomField field : fields) {
            List<BaseCustomFieldValueModel> values = new ArrayList<>();
            for (CustomFieldValue value : field.getValues()) {
                BaseCustomFieldValueModel valueModel = new BaseCustomFieldValueModel();
                valueModel.setValue(value.getValue());
                valueModel.setEnumValue(value.getEnumValue());
                valueModel.setSubType(value.getSubType());
                valueModel.setName(value.getName());
                // Each value carries its field's code, not a code of its own.
                valueModel.setCode(field.getCode());
                values.add(valueModel);
            }
            result.put(field.getId(), new BaseCustomFieldModel(field.getId(), field.getName(), values, field.getType(), field.getCode()));
        }
        return result;
    }

    /** A lead's budget, pipeline and status, with the account's pipelines it can move to. */
    private void mergeLead(FullLeadModel lead, CardEntity entity, AccountEntity account) {
        lead.setPrice(entity.getPrice());
        lead.setPipelineId(entity.getPipelineId());
        lead.setStatusId(entity.getStatusId());
        // Without an account the lead keeps its earlier pipelines and names. An unknown pipeline
        // or status id likewise leaves those names unset.
        if (account != null) {
            lead.setPipelines(new app.leaddata.PipelineMapper().toModels(account.getPipelines()));
            app.account.Pipeline pipeline = account.getPipelines().get(entity.getPipelineId());
            if (pipeline != null) {
                lead.setPipelineName(pipeline.getName());
                app.lead.model.LeadStatus status = pipeline.getStatuses().get(entity.getStatusId());
                if (status != null) {
                    lead.setStatusName(status.getName());
                    lead.setStatusHexColor(status.getHexColor());
                }
            }
        }
    }
}
