package app.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter a dashboard widget was built with, as the server gives it: the chosen period key, the
 * users, creators, lists, statuses by pipeline, task statuses and types, entity and event types, the
 * events filter's value fields and any further parameters (e.g. the segment "type").
 */
public class DashboardFilterState {

    public String selectedValue = "";
    public List<String> entityTypes = new ArrayList<>();
    public Map<String, List<String>> statusesByPipeline = new HashMap<>();
    public List<String> filterIds = new ArrayList<>();
    public List<String> taskStatuses = new ArrayList<>();
    public List<String> taskTypes = new ArrayList<>();
    public List<String> eventTypes = new ArrayList<>();
    public List<String> userIds = new ArrayList<>();
    public List<String> createdByIds = new ArrayList<>();
    public Map<String, String> params = new HashMap<>();
    public FilterValues primaryValues;
    public FilterValues secondaryValues;

    public String getSelectedValue() {
        return selectedValue;
    }

    public List<String> getEntityTypes() {
        return entityTypes;
    }

    public Map<String, List<String>> getStatusesByPipeline() {
        return statusesByPipeline;
    }

    public List<String> getFilterIds() {
        return filterIds;
    }

    public List<String> getTaskStatuses() {
        return taskStatuses;
    }

    public List<String> getTaskTypes() {
        return taskTypes;
    }

    public List<String> getEventTypes() {
        return eventTypes;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public List<String> getCreatedByIds() {
        return createdByIds;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public FilterValues getPrimaryValues() {
        return primaryValues;
    }

    public FilterValues getSecondaryValues() {
        return secondaryValues;
    }
}
