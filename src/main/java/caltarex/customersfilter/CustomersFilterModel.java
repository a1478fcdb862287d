package caltarex.customersfilter;

import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel;

import java.util.List;

/**
 * The customers periods that the customers filter offers, as CustomersPeriodsRepository loads them.
 */
public class CustomersFilterModel {

    private final List<CustomersPeriodModel> periods;

    public CustomersFilterModel(List<CustomersPeriodModel> periods) {
        this.periods = periods;
    }

    public List<CustomersPeriodModel> getPeriods() {
        return periods;
    }
}
