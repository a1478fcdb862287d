package com.zalravo.prototype.data.pojo.restrequest;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.lead.FullLeadPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The leads sent to (and echoed back by) the private API's leads/set: {"leads": {"add": [...]}}.
 */
public class LeadsPostPackage {

    @SerializedName("leads")
    private Leads leads = new Leads();

    /** A package that adds the lead. */
    public static LeadsPostPackage add(FullLeadPojo lead) {
        LeadsPostPackage postPackage = new LeadsPostPackage();
        postPackage.leads.add.add(lead);
        return postPackage;
    }

    /** A package that moves the leads to their pipelines and statuses. */
    public static LeadsPostPackage update(List<Update> updates) {
        LeadsPostPackage postPackage = new LeadsPostPackage();
        postPackage.leads.update.addAll(updates);
        return postPackage;
    }

    static class Leads {
        @SerializedName("add")
        List<FullLeadPojo> add = new ArrayList<>();
        @SerializedName("update")
        List<Update> update = new ArrayList<>();
    }

    /** A lead's new pipeline and status, and the loss reason of a lost status. */
    public static class Update {
        @SerializedName("id")
        String id;
        @SerializedName("pipeline_id")
        String pipelineId;
        @SerializedName("status_id")
        String statusId;
        @SerializedName("loss_reason_id")
        String lossReasonId;
        @SerializedName("responsible_user_id")
        String responsibleUserId;

        public Update(String id, String responsibleUserId) {
            this.id = id;
            this.responsibleUserId = responsibleUserId;
        }

        public Update(String id, String pipelineId, String statusId, String lossReasonId) {
            this.id = id;
            this.pipelineId = pipelineId;
            this.statusId = statusId;
            this.lossReasonId = lossReasonId;
        }
    }
}
