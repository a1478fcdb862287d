package app.filters;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dashboard filters file: each account's saved filter, keyed by account id.
 */
public class DashboardFiltersModel {

    public Map<String, DashboardFiltersEntity> filters = new LinkedHashMap<>();

    public Map<String, DashboardFiltersEntity> getFilters() {
        return filters;
    }
}
