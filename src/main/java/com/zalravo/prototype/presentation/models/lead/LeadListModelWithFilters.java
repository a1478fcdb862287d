package com.zalravo.prototype.presentation.models.lead;

import android.os.Parcel;
import android.os.Parcelable;

import app.filters.LeadListFilters;

import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;

/**
 * List model of the leads list, whose filters container is a LeadListFilters.
 */
public class LeadListModelWithFilters extends ListModelWithFilters<BaseLeadModel, LeadListFilters> {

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

    /**
     * A fresh instance always gets its own new LeadListFilters.
     */
    public LeadListModelWithFilters() {
        setFiltersContainer(new LeadListFilters());
    }
}
