/*
 * Pairs an entity's custom field values with the account's definition of that field, plus an int
 * type that the edit holders return as the row's view type. It can travel in a Parcel, where the
 * field model goes as a Parcelable and the account definition as a Serializable, or be serialized
 * as a whole.
 */
package com.zalravo.prototype.presentation.models.customfields;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.CustomFieldEntity;

import java.io.Serializable;

/**
 * One row of a custom field editor: the view type, the entity's field model with its values and
 * the account's definition of the field.
 */
public class CustomFieldHolder implements Parcelable, Serializable {

    public static final Parcelable.Creator<CustomFieldHolder> CREATOR = new Parcelable.Creator<CustomFieldHolder>() {
        @Override
        public CustomFieldHolder createFromParcel(Parcel in) {
            return new CustomFieldHolder(in);
        }

        @Override
        public CustomFieldHolder[] newArray(int size) {
            return new CustomFieldHolder[size];
        }
    };

    private int type;
    private BaseCustomFieldModel baseCustomFieldModel;
    private CustomFieldEntity accountCustomFieldEntity;

    public CustomFieldHolder(int type, BaseCustomFieldModel baseCustomFieldModel, CustomFieldEntity accountCustomFieldEntity) {
        this.type = type;
        this.baseCustomFieldModel = baseCustomFieldModel;
        this.accountCustomFieldEntity = accountCustomFieldEntity;
    }

    public CustomFieldHolder(Parcel in) {
        this.type = in.readInt();
        // The class loader of BaseCustomFieldModel lets the parcel find that class; a model
        // written as null comes back as null.
        this.baseCustomFieldModel = in.readParcelable(BaseCustomFieldModel.class.getClassLoader());
        // Reads back in the order writeToParcel writes: type, field model, then the definition,
        // cast back from the serialized value.
        this.accountCustomFieldEntity = (CustomFieldEntity) in.readSerializable();
    }

    public int getType() {
        return type;
    }

    public BaseCustomFieldModel getBaseCustomFieldModel() {
        return baseCustomFieldModel;
    }

    public void setBaseCustomFieldModel(BaseCustomFieldModel baseCustomFieldModel) {
        this.baseCustomFieldModel = baseCustomFieldModel;
    }

    public CustomFieldEntity getAccountCustomFieldEntity() {
        return accountCustomFieldEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.baseCustomFieldModel, flags);
        dest.writeSerializable(this.accountCustomFieldEntity);
    }
}
