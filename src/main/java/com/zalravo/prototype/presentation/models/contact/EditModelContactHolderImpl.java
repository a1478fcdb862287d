package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;

import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * Edit holder of the contact shown in a lead or contact editor: its custom field rows are the
 * account's contact fields.
 */
public class EditModelContactHolderImpl<T extends CompanyModel & Serializable> extends EditModelHolder<T> {

    public static final Creator<EditModelContactHolderImpl> CREATOR = new Creator<EditModelContactHolderImpl>() {
        @Override
        public EditModelContactHolderImpl createFromParcel(Parcel in) {
            return new EditModelContactHolderImpl(in);
        }

        @Override
        public EditModelContactHolderImpl[] newArray(int size) {
            return new EditModelContactHolderImpl[size];
        }
    };

    public EditModelContactHolderImpl(AccountEntity accountEntity) {
        super(accountEntity);
    }

    public EditModelContactHolderImpl(Parcel in) {
        super(in);
    }

    @Override
    public Map<String, CustomFieldEntity> getAccountCustomFields() {
        return accountEntity.getCustomFields().getContacts();
    }

    /**
     * The row of the custom field holder at position takes the field's type; -1 past the last one.
     */
    @Override
    public int getFullModeViewHolderType(int position) {
        if (position < getContactCustomFieldsCount()) {
            return contactCustomFieldHolders.get(position).getType();
        }
        return -1;
    }
}
