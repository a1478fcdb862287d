package com.zalravo.prototype.data.util.request;

import android.text.TextUtils;

import app.chat.icons.ObjectUtils;
import app.contact.ContactData;
import app.lead.model.CustomField;
import app.lead.model.CustomFieldValue;
import app.request.ContactsWrapper;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.functions.Function1;

/**
 * Which contacts and company a form saves along with its entity, and their sending.
 */
public class ContactRequestUtils {

    /** The company the form changed; none when it is unchanged. */
    public CompanyModel getCompanyModelToSave(BaseLeadModel entity, CompanyModel formCompany) {
        return formCompany;
    }

    /** The entity's contacts, with the form's changed contact added once. */
    public List<ContactModel> getContactModelsToSave(BaseLeadModel entity, ContactModel formContact) {
        List<ContactModel> contacts = new ArrayList<>(entity.getContactModels() != null ? entity.getContactModels() : new ArrayList<>());
        if (formContact != null && !contacts.contains(formContact)) {
            contacts.add(formContact);
        }
        return contacts;
    }

    /**
     * The contacts to send: the new ones and those not linked before, each attached to the entity.
     * A contact linked before and now gone goes into the contact_id filter, which unlinks it.
     */
    public List<ContactModel> getContactsToUpdate(List<ContactModel> contacts, List<ContactModel> savedContacts,
                                                  Function1<ContactModel, ContactModel> attach, HashMap<String, Set<String>> filterParams) {
        List<ContactModel> toUpdate = new ArrayList<>();
        List<String> savedIds = new ArrayList<>();
        if (savedContacts != null) {
            for (ContactModel saved : savedContacts) {
                savedIds.add(saved.getId());
            }
        }
        List<String> keptIds = new ArrayList<>();
        for (ContactModel contact : contacts) {
            keptIds.add(contact.getId());
            if (contact.getId() == null || !savedIds.contains(contact.getId())) {
                toUpdate.add(attach.invoke(contact));
            }
        }
        for (String savedId : savedIds) {
            if (savedId != null && !keptIds.contains(savedId)) {
                Set<String> removed = filterParams.containsKey("contact_id") ? filterParams.get("contact_id") : new TreeSet<>();
                removed.add(savedId);
                filterParams.put("contact_id", removed);
            }
        }
        return toUpdate;
    }

    /** The contact form's company's contacts, with the form's changed contact added once. */
    public List<ContactModel> getContactModelsToSave(CompanyModel entity, ContactModel formContact) {
        List<ContactModel> contacts = new ArrayList<>(entity.getContactModels() != null ? entity.getContactModels() : new ArrayList<>());
        if (formContact != null && !contacts.contains(formContact)) {
            contacts.add(formContact);
        }
        return contacts;
    }

    /**
     * The contacts a company form sends: the new ones and those not linked before, attached to the
     * company, and those linked before and now gone, detached from it.
     */
    public List<ContactModel> getContactsToUpdate(List<ContactModel> contacts, List<ContactModel> savedContacts, OnAttach attach, OnDetach detach) {
        HashMap<String, Set<String>> removed = new HashMap<>();
        List<ContactModel> toUpdate = getContactsToUpdate(contacts, savedContacts, attach::attach, removed);
        for (String id : removed.containsKey("contact_id") ? removed.get("contact_id") : new TreeSet<String>()) {
            ContactModel gone = new ContactModel();
            gone.setId(id);
            gone.setType("contact");
            toUpdate.add(detach.detach(gone));
        }
        return toUpdate;
    }

    /** The contact form's company: the one the form changed, else the contact's own (none without one). */
    public CompanyModel getCompanyModelToSave(ContactModel entity, CompanyModel formCompany) {
        return formCompany != null ? formCompany : entity.getCompanyModel();
    }

    /**
     * The company a contact form sends: kept when it is new, another one or changed, else given to
     * drop (which may return null); none when there is no company.
     */
    public List<CompanyModel> getCompaniesToUpdate(CompanyModel company, CompanyModel savedCompany,
                                                   Function1<CompanyModel, CompanyModel> keep, Function1<CompanyModel, CompanyModel> drop) {
        List<CompanyModel> toUpdate = new ArrayList<>();
        if (company != null) {
            boolean same = savedCompany != null && company.getId() != null && company.getId().equals(savedCompany.getId())
                    && !ObjectUtils.isChanged(company, savedCompany);
            CompanyModel result = same ? drop.invoke(company) : keep.invoke(company);
            if (result != null) {
                toUpdate.add(result);
            }
        }
        return toUpdate;
    }

    /** Sends the companies as entities; answers the first one's id. */
    public caltarex.zi0.e<String> saveCompanies(List<CompanyModel> companies, Function1<List<ContactData>, caltarex.zi0.e<String>> saver) {
        return saver.invoke(mapModelToEntity(companies));
    }

    /** Contacts or companies as a save sends them: id, name, custom fields and company. */
    public List<ContactData> mapModelToEntity(List<? extends CompanyModel> models) {
        List<ContactData> entities = new ArrayList<>();
        for (CompanyModel model : models) {
            ContactData entity = new ContactData();
            entity.setId(TextUtils.isEmpty(model.getId()) ? null : model.getId());
            entity.setName(model.getName());
            entity.setCompanyId(model.getLinkedCompanyId());
            if (model.getCustomFields() != null) {
                for (BaseCustomFieldModel field : model.getCustomFields().values()) {
                    CustomField customField = new CustomField();
                    customField.setId(field.getId());
                    customField.setName(field.getName());
                    customField.setType(field.getType());
                    customField.setCode(field.getCode());
                    for (BaseCustomFieldValueModel value : field.getBaseCustomFieldValueModels() != null ? field.getBaseCustomFieldValueModels() : new ArrayList<BaseCustomFieldValueModel>()) {
                        if (!TextUtils.isEmpty(value.getValue())) {
                            CustomFieldValue fieldValue = new CustomFieldValue();
                            fieldValue.setValue(value.getValue());
                            fieldValue.setEnumValue(value.getEnumValue());
                            fieldValue.setSubType(value.getSubType());
                            customField.getValues().add(fieldValue);
                        }
                    }
                    if (!customField.getValues().isEmpty()) {
                        entity.getCustomFields().put(field.getId(), customField);
                    }
                }
            }
            entities.add(entity);
        }
        return entities;
    }

    public caltarex.zi0.e<Object> saveCompaniesFromWrapper(ContactsWrapper wrapper, Function1<ContactsWrapper, caltarex.zi0.e<Object>> saver) {
        return saver.invoke(wrapper);
    }
}
