package leads.multiaction;

import java.util.List;

/**
 * The selected leads moved to a pipeline and status (with the loss reason for a lost status).
 */
public class StatusChangeAction {

    private final String pipelineId;
    private final String statusId;
    private final String lossReasonId;

    public StatusChangeAction(String pipelineId, String statusId, String lossReasonId) {
        this.pipelineId = pipelineId;
        this.statusId = statusId;
        this.lossReasonId = lossReasonId;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getLossReasonId() {
        return lossReasonId;
    }
}
