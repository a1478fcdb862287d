package caltarex.network;

import app.customers.CustomersFilterModel;
import caltarex.zi0.e;

import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the account's customers periods from the server: as a list (the customers screens) and as
 * the model of the customers filter (dashboard, event log).
 */
public class CustomersPeriodsRepository {

    private final CustomersPeriodsApi api;

    public CustomersPeriodsRepository(CustomersPeriodsApi api) {
        this.api = api;
    }

    /**
     * An answer without periods gives an empty list.
     */
    public e<List<CustomersPeriodModel>> getPeriods() {
        return api.getPeriods().X(answer -> {
            CustomersPeriodsApi.Periods periods = answer.getEmbedded();
            List<CustomersPeriodModel> result = new ArrayList<>();
            if (periods != null && periods.getStatuses() != null) {
                result.addAll(periods.getStatuses());
            }
            return result;
        });
    }

    public e<CustomersFilterModel> getCustomersPeriods() {
        return getPeriods().X(periods -> {
            Map<String, String> names = new LinkedHashMap<>();
            for (CustomersPeriodModel period : periods) {
                names.put(period.getId(), period.getName());
            }
            return new CustomersFilterModel(names);
        });
    }
}
