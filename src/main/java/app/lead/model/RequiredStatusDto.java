package app.lead.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A required field's rule: the status from which it is required, and that status in each pipeline
 * (keyed by pipeline id).
 */
public class RequiredStatusDto {

    @SerializedName("id")
    private String id;
    @SerializedName("pipeline_id")
    private String pipelineId;
    @SerializedName("sort")
    private int sort;
    @SerializedName("statuses")
    private Map<String, LeadStatus> statuses;

    public String getId() {
        return id;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public int getSort() {
        return sort;
    }

    public Map<String, LeadStatus> getStatuses() {
        return statuses;
    }
}
