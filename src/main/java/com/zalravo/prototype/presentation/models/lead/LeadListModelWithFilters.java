/*
 * Holds the state of the leads list, with a LeadListFilters container, plus the entity whose
 * linked leads are listed and the rows built from those leads. The parcel constructor leaves all
 * reading to the parent's parcel constructor. The field initializers run after that, so an
 * unparcelled instance has a null baseModel and two empty lists. The no-argument constructor is
 * the one that puts a fresh filters container in place.
 */
package com.zalravo.prototype.presentation.models.lead;

import android.os.Parcel;
import android.os.Parcelable;

import app.filters.LeadListFilters;

import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;

import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItem;
import com.zalravo.prototype.presentation.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * List model of the leads list, whose filters container is a LeadListFilters.
 */
public class LeadListModelWithFilters extends ListModelWithFilters<BaseLeadModel, LeadListFilters> {

    /**
     * Android's Parcelable creator: createFromParcel hands the parcel to the parcel constructor,
     * and newArray sizes an array for typed array reads.
     */
    public static final Parcelable.Creator<LeadListModelWithFilters> CREATOR = new Parcelable.Creator<LeadListModelWithFilters>() {
        public LeadListModelWithFilters createFromParcel(Parcel source) {
            return new LeadListModelWithFilters(source);
        }

        public LeadListModelWithFilters[] newArray(int size) {
            return new LeadListModelWithFilters[size];
        }
    };

    public LeadListModelWithFilters(Parcel in) {
        super(in);
    }

    /** The entity whose linked leads the list shows. */
    public BaseModel baseModel;
    /** The linked leads, and the rows built from them. */
    public List<BaseLeadModel> contactLeadList = new ArrayList<>();
    /**
     * Rows for the adapter, kept apart from contactLeadList; nothing in this class keeps the two
     * lists in step.
     */
    public List<ContactLeadFlexibleItem<?>> contactFlexibleLeads = new ArrayList<>();

    public BaseModel getBaseModel() {
        return baseModel;
    }

    public void setBaseModel(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public List<BaseLeadModel> getContactLeadList() {
        return contactLeadList;
    }

    public void setContactLeadList(List<BaseLeadModel> contactLeadList) {
        this.contactLeadList = contactLeadList;
    }

    public List<ContactLeadFlexibleItem<?>> getContactFlexibleLeads() {
        return contactFlexibleLeads;
    }

    public void setContactFlexibleLeads(List<ContactLeadFlexibleItem<?>> contactFlexibleLeads) {
        this.contactFlexibleLeads = contactFlexibleLeads;
    }

    /**
     * A fresh instance always gets its own new LeadListFilters.
     */
    public LeadListModelWithFilters() {
        // Runs after the parent's constructor, so this LeadListFilters is the container the new
        // instance starts with.
        setFiltersContainer(new LeadListFilters());
    }
}
