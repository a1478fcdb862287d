package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;

import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * Edit holder of the company shown in a lead or contact editor: its custom field rows are the
 * account's company fields.
 */
public class EditModelCompanyHolderImpl<T extends CompanyModel & Serializable> extends EditModelHolder<T> {

    public static final Creator<EditModelCompanyHolderImpl> CREATOR = new Creator<EditModelCompanyHolderImpl>() {
        @Override
        public EditModelCompanyHolderImpl createFromParcel(Parcel in) {
            return new EditModelCompanyHolderImpl(in);
        }

        @Override
        public EditModelCompanyHolderImpl[] newArray(int size) {
            return new EditModelCompanyHolderImpl[size];
        }
    };

    public EditModelCompanyHolderImpl(AccountEntity accountEntity) {
        super(accountEntity);
    }

    public EditModelCompanyHolderImpl(Parcel in) {
        super(in);
    }

    @Override
    public Map<String, CustomFieldEntity> getAccountCustomFields() {
        return accountEntity.getCustomFields().getCompanies();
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
