package com.zalravo.prototype.presentation.modules.sync.model;

import app.contact.ContactData;

import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;

/**
 * Row of the contact import picker: a picker row that keeps the address book contact it shows.
 */
public class ImportContactItemViewModel extends ContactPickerItemViewModel {

    private ContactData contactEntity;

    public ContactData getContactEntity() {
        return contactEntity;
    }

    public void setContactEntity(ContactData contactEntity) {
        this.contactEntity = contactEntity;
    }
}
