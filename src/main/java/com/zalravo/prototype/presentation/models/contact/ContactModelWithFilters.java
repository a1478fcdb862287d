package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;
import android.os.Parcelable;

import app.filters.ContactFilters;

import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;

/**
 * List model of the contacts list, whose filters container is a ContactFilters.
 */
public class ContactModelWithFilters extends ListModelWithFilters<ContactModel, ContactFilters> {

    public static final Parcelable.Creator<ContactModelWithFilters> CREATOR = new Parcelable.Creator<ContactModelWithFilters>() {
        public ContactModelWithFilters createFromParcel(Parcel source) {
            return new ContactModelWithFilters(source);
        }

        public ContactModelWithFilters[] newArray(int size) {
            return new ContactModelWithFilters[size];
        }
    };

    public ContactModelWithFilters(Parcel in) {
        super(in);
    }

    /**
     * A fresh instance always gets its own new ContactFilters.
     */
    public ContactModelWithFilters() {
        setFiltersContainer(new ContactFilters());
    }
}
