package com.zalravo.prototype.data.util.request;

import app.request.ContactsWrapper;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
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

    public caltarex.zi0.e<Object> saveCompaniesFromWrapper(ContactsWrapper wrapper, Function1<ContactsWrapper, caltarex.zi0.e<Object>> saver) {
        return saver.invoke(wrapper);
    }
}
