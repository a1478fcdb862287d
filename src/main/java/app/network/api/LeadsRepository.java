package app.network.api;

import app.entity.AccountEntity;
import app.filters.FilterData;
import app.leadupdate.LeadUpdateRequest;
import app.lead.model.LeadsQuery;
import app.leadlist.LeadsResponse;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.restrequest.LeadsRequestPojo;
import com.zalravo.prototype.data.pojo.restrequest.UpdatePostPackage;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;
import com.zalravo.prototype.data.pojo.restresponse.lead.FullLeadPojo;
import com.zalravo.prototype.data.pojo.restresponse.lead.LeadPojo;

/**
 * Lead operations as e streams; results are bare pojos or arrays, not the ResponseEntity envelopes
 * of LeadsApi.
 */
public interface LeadsRepository {

    e<LeadsRequestPojo> saveLead(FullLeadPojo requestEntity);

    e<UpdatePostPackage> updateLead(LeadUpdateRequest requestEntity);

    /** Moves the leads to their pipelines and statuses (leads/set's update); true once the server took them. */
    e<Boolean> updateLeads(java.util.List<com.zalravo.prototype.data.pojo.restrequest.LeadsPostPackage.Update> updates);

    /** Deletes the leads (the leads' multiaction "delete"); true once the server took it. */
    e<Boolean> deleteLeads(java.util.List<String> ids);

    /** Adds a task of this text and due time (seconds) to each of the leads (the leads' multiaction "task"). */
    e<Boolean> addTask(java.util.List<String> ids, String text, long completeTill);

    /** The lead as the status change request carries it. */
    default Object convert(leads.mapper.LeadModelMapper mapper, com.zalravo.prototype.presentation.models.lead.BaseLeadModel model) {
        return mapper.map(model);
    }

    e<FullLeadPojo[]> getFullLeads(String ids);

    e<LeadPojo[]> getLeadsPage(int limit, int page, LeadsQuery queries);

    /** The leads linked to the lead with this id, under "_embedded" (read by LinkedLeadsLoader). */
    e<Embedded<LeadsResponse>> getLeadsList(String leadId);

    /** What the leads list's filters offer: the account's users and main pipeline statuses. */
    default FilterData getLeadListFilterData(AccountEntity account) {
        return FilterData.of(account);
    }

    /** What the pipeline screen's filters offer: the account's users and that pipeline's statuses. */
    default FilterData getPipelineFilterData(AccountEntity account, String pipelineId) {
        return FilterData.of(account, pipelineId);
    }
}
