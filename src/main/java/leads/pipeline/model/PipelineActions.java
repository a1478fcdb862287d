package leads.pipeline.model;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

/**
 * Status changes the board asks for: one lead moved (StatusAction), or the selected leads moved
 * (LossReasonAction, which waits for a loss reason when the target is the lost status).
 */
public abstract class PipelineActions {

    public static class StatusAction extends PipelineActions {

        private final String currentStatusId;
        private final String targetStatusId;
        private final BaseLeadModel lead;

        public StatusAction(String currentStatusId, String targetStatusId, BaseLeadModel lead) {
            this.currentStatusId = currentStatusId;
            this.targetStatusId = targetStatusId;
            this.lead = lead;
        }

        public String getCurrentStatusId() {
            return currentStatusId;
        }

        public String getTargetStatusId() {
            return targetStatusId;
        }

        public BaseLeadModel getLead() {
            return lead;
        }
    }

    public static class LossReasonAction extends PipelineActions {

        private final String pipelineId;
        private final String statusId;

        public LossReasonAction(String pipelineId, String statusId) {
            this.pipelineId = pipelineId;
            this.statusId = statusId;
        }

        public String getPipelineId() {
            return pipelineId;
        }

        public String getStatusId() {
            return statusId;
        }
    }
}
