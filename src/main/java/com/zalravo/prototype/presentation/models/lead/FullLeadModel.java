package com.zalravo.prototype.presentation.models.lead;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A lead as its card shows it: the list fields plus the account's pipelines (by id), the statuses
 * of the lead's pipeline in order, and the leads linked to it.
 */
public class FullLeadModel extends BaseLeadModel implements Parcelable, Serializable {

    public static final Parcelable.Creator<FullLeadModel> CREATOR = new Parcelable.Creator<FullLeadModel>() {
        @Override
        public FullLeadModel createFromParcel(Parcel in) {
            return new FullLeadModel(in);
        }

        @Override
        public FullLeadModel[] newArray(int size) {
            return new FullLeadModel[size];
        }
    };

    private Map<String, PipelineModel> pipelines = new LinkedHashMap<>();
    private List<LeadStatusModel> pipeline = new ArrayList<>();
    private List<BaseLeadModel> linkedLeads = new ArrayList<>();

    public FullLeadModel() {
    }

    public FullLeadModel(String id) {
        super(id);
    }

    public FullLeadModel(BaseLeadModel model) {
        super(model);
    }

    /**
     * Pipelines and statuses are Serializable and travel as one value; linked leads are not
     * parcelled.
     */
    @SuppressWarnings("unchecked")
    public FullLeadModel(Parcel in) {
        super(in);
        this.pipelines = (Map<String, PipelineModel>) in.readSerializable();
        this.pipeline = (List<LeadStatusModel>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.pipelines != null ? new LinkedHashMap<>(this.pipelines) : null);
        dest.writeSerializable(this.pipeline != null ? new ArrayList<>(this.pipeline) : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, PipelineModel> getPipelines() {
        return pipelines;
    }

    public void setPipelines(Map<String, PipelineModel> pipelines) {
        this.pipelines = pipelines;
    }

    /**
     * A lead still in Unsorted: its status is the first status of its pipeline.
     */
    public boolean isUnsorted() {
        return getStatusId() != null && pipeline != null && !pipeline.isEmpty()
                && getStatusId().equals(pipeline.get(0).getId());
    }

    public List<LeadStatusModel> getPipeline() {
        return pipeline;
    }

    public void setPipeline(List<LeadStatusModel> pipeline) {
        this.pipeline = pipeline;
    }

    public List<BaseLeadModel> getLinkedLeads() {
        return linkedLeads;
    }

    public void setLinkedLeads(List<BaseLeadModel> linkedLeads) {
        this.linkedLeads = linkedLeads;
    }
}
