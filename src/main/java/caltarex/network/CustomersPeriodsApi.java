package caltarex.network;

import caltarex.zi0.e;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;
import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel;

import java.util.List;

import retrofit2.http.GET;

/**
 * The customers periods (the statuses of the customers pipeline) of the account.
 */
public interface CustomersPeriodsApi {

    @GET("/api/v4/customers/statuses")
    e<Embedded<Periods>> getPeriods();

    /**
     * The "_embedded" part of the answer: the periods under "statuses".
     */
    class Periods {

        @SerializedName("statuses")
        private List<CustomersPeriodModel> statuses;

        public List<CustomersPeriodModel> getStatuses() {
            return statuses;
        }
    }
}
