package app.dashboard.filters;

import app.state.DashboardFilterState;

import java.util.ArrayList;
import java.util.List;

/**
 * The list request behind a dashboard widget: its date bounds, search text, task state ("closed"
 * for completed tasks), custom field values and the saved filter state.
 */
public class DashboardRequest {

    public String dateFrom;
    public String dateTo;
    public String query = "";
    public String taskState = "";
    public List<String> customFieldValues = new ArrayList<>();
    public DashboardFilterState filterState;

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getQuery() {
        return query;
    }

    public String getTaskState() {
        return taskState;
    }

    public List<String> getCustomFieldValues() {
        return customFieldValues;
    }

    public DashboardFilterState getFilterState() {
        return filterState;
    }
}
