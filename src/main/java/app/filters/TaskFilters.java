package app.filters;

import app.chat.icons.ResourceUtils;
import app.fields.CustomFilter;
import app.settings.FilterSettings;

import com.obviren.mobile.R;

import app.filtermodel.FilterField;
import app.lead.model.LeadsQuery;
import app.filtering.multiselect.ValueFilter;
import app.status.StatusType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tasks list's filters; fields: date created, date completed, created by, responsible,
 * task status (completed, not completed), task type. The owner is the user whose tasks are shown.
 */
public class TaskFilters extends FiltersContainer {

    public String ownerId;

    public TaskFilters() {
        super(java.util.Collections.emptyList(), new CustomFilter("", new LinkedHashMap<>()));
    }

    @Override
    public CustomFilter getCustomFilter() {
        return (CustomFilter) customFilter;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setupTaskFields(FilterSettings settings) {
        List<String> names = ResourceUtils.getFilterFieldNames();
        addField(settings.dateField(names.get(1), "filter[date_create]"));
        addField(settings.dateField(ResourceUtils.getString(R.string.filter_date_completed), "filter[date_complete]"));
        addUsersField(settings.usersField(ResourceUtils.getString(R.string.filter_created_by), "filter[created_by]"));
        addUsersField(settings.usersField(names.get(2), "filter[main_user]"));
        addField(settings.taskStatusField());
        addField(settings.taskTypeField());
    }

    /**
     * The request for one column of the tasks pipeline: the applied filter, its search text and the
     * column's period.
     */
    public LeadsQuery queryFor(String statusId) {
        LeadsQuery query = new LeadsQuery();
        query.setFilter(getCurrentFilter());
        if (getCurrentFilter() != null && getCurrentFilter().getQuery() != null) {
            query.setQuery(getCurrentFilter().getQuery());
        }
        query.status = statusId;
        return query;
    }

    /**
     * Which pipeline columns the applied status field shows: without it, every column but the
     * completed tasks'; with it, the completed column for "compl" and the others for "uncompl".
     */
    public Map<String, Boolean> getStatusVisibilityMap() {
        String chosen = null;
        if (getCurrentFilter() != null) {
            for (FilterField field : getCurrentFilter().getFilterFields()) {
                if ("filter[status]".equals(field.getUrlCode()) && field.isFiltered()) {
                    chosen = field.getAsString();
                }
            }
        }
        List<String> values = chosen == null ? null : Arrays.asList(chosen.split(","));
        Map<String, Boolean> map = new HashMap<>();
        for (StatusType type : StatusType.values()) {
            boolean completed = type == StatusType.COMPLETED;
            map.put(type.toString(), values == null ? !completed
                    : values.contains(FilterSettings.TASK_STATUSES.get(completed ? 0 : 1)));
        }
        return map;
    }

    /** The users fields get the account's users; the task type field its task types, once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setTaskFilterData(FilterData data) {
        setFilterData(data);
        for (FilterField field : getFilterFields()) {
            if ("filter[task_type]".equals(field.getUrlCode()) && ((ValueFilter) field).getAvailableValue().isEmpty()) {
                ((ValueFilter) field).setAvailableValue(new ArrayList<>(data.getTaskTypes()));
            }
        }
    }
}
