package leads.mapper;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

/**
 * A lead as a status change request carries it: its id, pipeline and loss reason.
 */
public class LeadModelMapper {

    private String id;
    private String pipelineId;
    private String lossReasonId;

    public LeadModelMapper map(BaseLeadModel model) {
        id = model.getId();
        pipelineId = model.getPipelineId();
        lossReasonId = model.getLossReasonId();
        return this;
    }

    public String getId() {
        return id;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public String getLossReasonId() {
        return lossReasonId;
    }
}
