package app.dashboard.filters;

import app.state.DashboardFilterState;

import java.util.ArrayList;
import java.util.List;

/**
 * A dashboard widget's item and the list request behind it: the widget's id and its data (entity),
 * who is told when its data is reloaded, its date bounds, search text, task state ("closed" for
 * completed tasks), custom field values and the saved filter state.
 *
 * @param <T> the item's data
 */
public class DashboardRequest<T> {

    /** Told when the item's data has been loaded again. */
    public interface UpdateListener {
        void onItemUpdated(DashboardRequest<?> item);
    }

    public String id;
    public T entity;
    public UpdateListener updateListener;
    public boolean loaded;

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

    public String getId() {
        return id;
    }

    public T getEntity() {
        return entity;
    }

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    /** The item's data has been loaded (again): it takes the new data when it is of its kind. */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        loaded = true;
        if (data != null && entity != null && entity.getClass().isInstance(data)) {
            entity = (T) data;
        }
    }

    /** True until the item's data has been loaded. */
    public boolean needsUpdate() {
        return !loaded;
    }
}
