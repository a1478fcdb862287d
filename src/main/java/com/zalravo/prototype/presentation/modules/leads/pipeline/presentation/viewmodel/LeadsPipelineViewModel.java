package com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import app.filters.PipelineFilters;

import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;

/**
 * Model of the pipeline screen: its leads and its filters container, a PipelineFilters.
 */
public class LeadsPipelineViewModel extends ListModelWithFilters<BaseLeadModel, PipelineFilters> {

    public static final Parcelable.Creator<LeadsPipelineViewModel> CREATOR = new Parcelable.Creator<LeadsPipelineViewModel>() {
        public LeadsPipelineViewModel createFromParcel(Parcel source) {
            return new LeadsPipelineViewModel(source);
        }

        public LeadsPipelineViewModel[] newArray(int size) {
            return new LeadsPipelineViewModel[size];
        }
    };

    public LeadsPipelineViewModel(Parcel in) {
        super(in);
    }

    /**
     * A fresh instance always gets its own new PipelineFilters.
     */
    public LeadsPipelineViewModel() {
        setFiltersContainer(new PipelineFilters());
    }
}
