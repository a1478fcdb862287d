/*
 * Adding a lead and updating leads both go through postLeads, differing only in the package built.
 * Deletion and adding tasks go through the generic multiaction endpoint for "leads". Reads replace
 * a missing envelope or list with an empty array.
 */
package app.network.api;

import app.lead.model.LeadsQuery;
import app.leadlist.LeadsResponse;
import app.leadupdate.LeadUpdateRequest;
import app.filtermodel.FilterField;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.RequestEntity;
import com.zalravo.prototype.data.pojo.restrequest.LeadsPostPackage;
import com.zalravo.prototype.data.pojo.restrequest.LeadsRequestPojo;
import com.zalravo.prototype.data.pojo.restrequest.UpdatePostPackage;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;
import com.zalravo.prototype.data.pojo.restresponse.lead.FullLeadPojo;
import com.zalravo.prototype.data.pojo.restresponse.lead.LeadPojo;
import com.zalravo.prototype.data.util.RetrofitApiFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The lead operations over LeadsApi: the ResponseEntity envelopes are opened, a page number
 * becomes the offset of its first lead, and a query's text and filter become request parameters.
 */
public class LeadsRepositoryImpl implements LeadsRepository {

    /**
     * Single-lead and list endpoints use api; bulk actions over many lead ids use multiactions.
     */
    private final LeadsApi api;
    private final caltarex.customfields.CustomFieldsApi multiactions;

    @Inject
    public LeadsRepositoryImpl(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(LeadsApi.class);
        this.multiactions = apiFactory.build(caltarex.customfields.CustomFieldsApi.class);
    }

    @Override
    public e<LeadsRequestPojo> saveLead(FullLeadPojo requestEntity) {
        return api.postLeads(new RequestEntity<>(LeadsPostPackage.add(requestEntity)))
                .X(response -> new LeadsRequestPojo(response.getResponse()));
    }

    @Override
    public e<Boolean> updateLeads(java.util.List<LeadsPostPackage.Update> updates) {
        // A response with a body gives true. A response whose inner body is null gives false.
        return api.postLeads(new RequestEntity<>(LeadsPostPackage.update(updates))).X(response -> response.getResponse() != null);
    }

    @Override
    public e<Boolean> deleteLeads(java.util.List<String> ids) {
        // The delete multiaction carries no params. The lambda returns true for any response that
        // arrives.
        return multiactions.performAction("leads", new caltarex.network.CustomersApi.Multiaction("delete", new LinkedHashMap<>(), ids,
                false, new java.util.ArrayList<>(), new LinkedHashMap<>())).X(response -> true);
    }

    @Override
    public e<Boolean> addTask(java.util.List<String> ids, String text, long completeTill) {
        // The LinkedHashMap sends "text" then "complete_till" in insertion order. completeTill is
        // passed on unchanged, so its units are whatever the caller gives.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("text", text);
        params.put("complete_till", completeTill);
        return multiactions.performAction("leads", new caltarex.network.CustomersApi.Multiaction("task", params, ids,
                false, new java.util.ArrayList<>(), new LinkedHashMap<>())).X(response -> true);
    }

    @Override
    public e<UpdatePostPackage> updateLead(LeadUpdateRequest requestEntity) {
        return api.updateLead(requestEntity);
    }

    @Override
    public e<FullLeadPojo[]> getFullLeads(String ids) {
        // A null envelope or null leads list becomes an empty array, so callers never have to
        // check for null.
        return api.getFullLeads(ids).X(response -> response.getResponse() == null || response.getResponse().getLeads() == null
                ? new FullLeadPojo[0] : response.getResponse().getLeads());
    }

    @Override
    public e<LeadPojo[]> getLeadsPage(int limit, int page, LeadsQuery queries) {
        Map<String, String> params = new LinkedHashMap<>();
        if (queries != null) {
            // An empty query string is left out rather than sent as an empty parameter.
            if (queries.getQuery() != null && !queries.getQuery().isEmpty()) {
                params.put("query", queries.getQuery());
            }
            if (queries.getFilter() != null) {
                for (FilterField<?> field : queries.getFilter().getFilterFields()) {
                    // putAll means a later filter field overwrites an earlier one's value for the
                    // same key.
                    params.putAll(field.getMap());
                }
            }
        }
        // The second argument is page times limit. For example, page 2 with limit 50 gives 100,
        // and page 0 gives 0, so pages count from zero.
        return api.getLeadsPage(limit, page * limit, params).X(response -> response.getResponse() == null
                || response.getResponse().getLeads() == null ? new LeadPojo[0] : response.getResponse().getLeads());
    }

    @Override
    public e<Embedded<LeadsResponse>> getLeadsList(String leadId) {
        return api.getLinkedLeads(leadId);
    }
}
