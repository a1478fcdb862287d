package app.leaddata;

import app.leadupdate.LeadUpdateRequest;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The save request of a lead form's lead: its id, name, budget, pipeline, status, loss reason,
 * company and the unlink filter.
 */
public class SaveModelBuilder {

    public LeadUpdateRequest build(BaseLeadModel lead, HashMap<String, Set<String>> filter) {
        LeadUpdateRequest request = new LeadUpdateRequest();
        request.id = lead.getId();
        request.name = lead.getName();
        request.price = lead.getPrice();
        request.pipelineId = lead.getPipelineId();
        request.statusId = lead.getStatusId();
        request.lossReasonId = lead.getLossReasonId();
        request.companyId = lead.getCompanyModel() != null ? lead.getCompanyModel().getId() : null;
        request.filter = filter;
        return request;
    }

    /** The save requests of the leads linked to an edited contact. */
    public List<LeadUpdateRequest> build(List<BaseLeadModel> leads) {
        List<LeadUpdateRequest> requests = new ArrayList<>();
        for (BaseLeadModel lead : leads) {
            requests.add(build(lead, new HashMap<>()));
        }
        return requests;
    }
}
