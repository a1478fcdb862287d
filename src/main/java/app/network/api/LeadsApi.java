/*
 * Declares the Retrofit endpoints for leads: entity and lead lists, full leads by id, pipeline
 * statuses, linked leads, card details, and lead saves and updates. It mixes the private v2 JSON
 * API, whose bodies come in ResponseEntity, with the v4 API, whose lists come in Embedded; every
 * method returns an e of its body type.
 */
package app.network.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Body;
import caltarex.zi0.e;

import app.card.CardEntity;

import com.zalravo.prototype.data.pojo.RequestEntity;
import com.zalravo.prototype.data.pojo.ResponseEntity;
import com.zalravo.prototype.data.pojo.restrequest.LeadsPostPackage;
import com.zalravo.prototype.data.pojo.restrequest.UpdatePostPackage;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;
import com.zalravo.prototype.data.pojo.restresponse.lead.FullLeadResponsePojo;
import com.zalravo.prototype.data.pojo.restresponse.lead.LeadResponsePojo;

import leads.pipeline.model.PipelineStatus;
import app.leadupdate.LeadUpdateRequest;
import app.leadlist.LeadsResponse;

import java.util.Map;

public interface LeadsApi {

    /**
     * {type} names the entity kind in the path; the fixed query lists non-deleted entries newest
     * event first, and the map adds further filters.
     */
    @GET("/private/api/v2/json/{type}/list?sort_order=desc&deleted=N&order_by=last_event&full=1")
    e<ResponseEntity<Object>> getEntityList(@Path("type") String type, @QueryMap Map<String, String> queries);

    @GET("/private/api/v2/json/leads/list?deleted=N&full=1&need_unsorted=1")
    e<ResponseEntity<FullLeadResponsePojo>> getFullLeads(@Query("id") String query);

    @GET("/api/v4/leads/pipelines/{pipeline_id}/statuses?with=descriptions")
    e<Embedded<PipelineStatus>> getPipelineStatuses(@Path("pipeline_id") String pipelineId);

    /**
     * limit_rows and limit_offset page the list, and the map adds filters on top of the fixed
     * query.
     */
    @GET("/private/api/v2/json/leads/list?deleted=N&full=1&need_unsorted=1")
    e<ResponseEntity<LeadResponsePojo>> getLeadsPage(@Query("limit_rows") int limit, @Query("limit_offset") int offset,
                                                     @QueryMap Map<String, String> query);

    @POST(" /private/api/v2/json/leads/set")
    e<ResponseEntity<LeadsPostPackage>> postLeads(@Body RequestEntity<LeadsPostPackage> body);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @POST("api/v2/leads/")
    e<UpdatePostPackage> updateLead(@Body LeadUpdateRequest query);

    /** The leads linked to the lead (through its contacts and company), under "_embedded". */
    @GET("/api/v4/leads/{id}/linked_leads")
    e<Embedded<LeadsResponse>> getLinkedLeads(@Path("id") String leadId);

    /**
     * Both the entity kind and its id are path segments.
     */
    @GET("/private/api/v2/json/{type}/card/{id}")
    e<ResponseEntity<CardEntity>> getCardDetails(@Path("type") String path, @Path("id") String id);
}
