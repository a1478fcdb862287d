package caltarex.network;

import app.segments.Segment;
import caltarex.customfields.ResponseCustomers;
import caltarex.zi0.e;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The customers list, by pages and narrowed by filter parameters (segment, search term, fields),
 * the customers segments, and the actions on many customers at once; one customer's status, next
 * purchase date and purchases.
 */
public interface CustomersApi {

    @GET("/private/api/v2/json/customers/list?deleted=N&full=1")
    e<ResponseCustomers> getCustomers(@Query("limit_rows") int limit, @Query("limit_offset") int offset,
                                      @QueryMap Map<String, String> filter);

    @GET("/api/v4/customers/segments")
    e<Embedded<Segments>> getSegments();

    @POST("/api/v4/customers/multiactions")
    e<Object> performAction(@Body Multiaction multiaction);

    @PATCH("/api/v4/customers")
    e<Object> updateCustomers(@Body List<CustomerUpdate> customers);

    @POST("/api/v4/customers/{id}/transactions")
    e<Object> addTransaction(@Path("id") String customerId, @Body TransactionRequest transaction);

    /**
     * A change of one customer: its status (period) or its next purchase date (seconds); what is
     * null stays as it is.
     */
    class CustomerUpdate {

        @SerializedName("id")
        public final String id;

        @SerializedName("status_id")
        public final String statusId;

        @SerializedName("next_date")
        public final Long nextDate;

        public CustomerUpdate(String id, String statusId, Long nextDate) {
            this.id = id;
            this.statusId = statusId;
            this.nextDate = nextDate;
        }
    }

    /**
     * A purchase of the customer: its price, and the customer's next purchase date (seconds).
     */
    class TransactionRequest {

        @SerializedName("price")
        public final long price;

        @SerializedName("next_date")
        public final long nextDate;

        public TransactionRequest(long price, long nextDate) {
            this.price = price;
            this.nextDate = nextDate;
        }
    }

    /**
     * The "_embedded" part of the segments answer.
     */
    class Segments {

        @SerializedName("segments")
        private List<Segment> segments;

        public List<Segment> getSegments() {
            return segments;
        }
    }

    /**
     * One action on many customers: the action ("responsible", "tags", "task", "delete"), its
     * parameters, and the customers it applies to: the given ids, or with all every customer the
     * filter parameters select except the given excluded ids.
     */
    class Multiaction {

        @SerializedName("action")
        public final String action;

        @SerializedName("params")
        public final Map<String, Object> params;

        @SerializedName("ids")
        public final List<String> ids;

        @SerializedName("all")
        public final boolean all;

        @SerializedName("excluded_ids")
        public final List<String> excludedIds;

        @SerializedName("filter")
        public final Map<String, String> filter;

        public Multiaction(String action, Map<String, Object> params, List<String> ids, boolean all,
                           List<String> excludedIds, Map<String, String> filter) {
            this.action = action;
            this.params = params;
            this.ids = ids;
            this.all = all;
            this.excludedIds = excludedIds;
            this.filter = filter;
        }
    }
}
