package app.customers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account's customer periods (id and name), which the events filter offers as values for
 * customer events.
 */
public class CustomersFilterModel {

    public Map<String, String> periods = new LinkedHashMap<>();

    public CustomersFilterModel(Map<String, String> periods) {
        this.periods = new LinkedHashMap<>(periods);
    }

    public Map<String, String> getPeriods() {
        return periods;
    }
}
