package app.filters;

import app.chat.icons.ResourceUtils;
import app.fields.CustomFilter;
import app.settings.FilterSettings;

import com.obviren.mobile.R;

import java.util.LinkedHashMap;
import java.util.List;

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

    public void setTaskFilterData(FilterData data) {
        setFilterData(data);
    }
}
