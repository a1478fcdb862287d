package app.leadupdate;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Set;

/**
 * The body of a lead save: a lead without an id is added, one with an id is changed. The filter
 * names what the save unlinks (company_id, contact_id).
 */
public class LeadUpdateRequest {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public long price;
    @SerializedName("pipeline_id")
    public String pipelineId;
    @SerializedName("status_id")
    public String statusId;
    @SerializedName("loss_reason_id")
    public String lossReasonId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("filter")
    public HashMap<String, Set<String>> filter;
}
