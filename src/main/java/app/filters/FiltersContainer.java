package app.filters;

import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.DashboardItemsFilter;
import app.filtering.multiselect.MultiSelectFilter;
import app.filtering.multiselect.PipelineMultiSelect;
import app.filtering.multiselect.StatusItem;
import app.filtering.multiselect.ValueFilter;
import app.filtering.value.FilterValue;
import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import app.selection.SelectableFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters of one list screen: its presets, the one applied now and the user's own filter,
 * whose fields the filter panel edits.
 */
public class FiltersContainer implements Serializable {

    public static final String DEFAULT = "default";

    public List<Filter> presets = new ArrayList<>();
    public Filter currentFilter;
    public Filter customFilter;
    public Map<String, Object> sortModelMap = new LinkedHashMap<>();
    /** The search field's hint on the screen these filters belong to; none when null. */
    public String hint;

    public FiltersContainer(List<Filter> presets, Filter customFilter) {
        this.presets = new ArrayList<>(presets);
        this.customFilter = customFilter;
        this.currentFilter = presets.isEmpty() ? customFilter : presets.get(0);
    }

    public List<Filter> getPresets() {
        return presets;
    }

    public Filter getCurrentFilter() {
        return currentFilter;
    }

    public void setCurrentFilter(Filter currentFilter) {
        for (Filter preset : presets) {
            preset.setSelected(preset == currentFilter);
        }
        this.currentFilter = currentFilter;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Filter getCustomFilter() {
        return customFilter;
    }

    /** The fields the panel shows: those of the user's own filter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<FilterField<?>> getFilterFields() {
        return customFilter == null ? Collections.emptyList() : (List) customFilter.getFilterFields();
    }

    /** Puts a changed field in the user's filter, which becomes the applied one. */
    public void updateField(FilterField field) {
        customFilter.updateField(field);
        setCurrentFilter(customFilter);
    }

    /** True when the applied filter is the first preset (the user's own filter when there is none) and narrows nothing. */
    public boolean isDefault() {
        return currentFilter == null || (currentFilter == (presets.isEmpty() ? customFilter : presets.get(0)) && !currentFilter.isFiltered());
    }

    /** True when the applied filter narrows the list. */
    public boolean isFiltered() {
        return !isDefault();
    }

    public void clearFilters() {
        if (customFilter != null) {
            customFilter.reset();
        }
        setCurrentFilter(presets.isEmpty() ? customFilter : presets.get(0));
    }

    /**
     * The search tag: the applied preset's name ("default" for the untouched first preset), or for
     * the user's own filter its name with the count of fields that narrow the list.
     */
    public kotlin.Pair<String, Integer> getSearchTagName() {
        if (isDefault()) {
            return new kotlin.Pair<>(DEFAULT, 0);
        }
        int count = 0;
        for (FilterField field : currentFilter.getFilterFields()) {
            if (field.isFiltered()) {
                count++;
            }
        }
        return new kotlin.Pair<>(currentFilter.getFilterName(), count);
    }

    /** The sort orders this list offers, by key (e.g. "unread_first"). */
    public Map<String, Object> getSortModelMap() {
        return sortModelMap;
    }

    /** The signed-in user, whom the "my" choices stand for. */
    public String currentUserId;
    /** The users fields, which the account's users fill. */
    public List<MultiSelectFilter> usersFields = new ArrayList<>();

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /** A new user's own filter; it becomes the applied one when no preset is. */
    public void setCustomFilter(Filter customFilter) {
        boolean applied = currentFilter == null || currentFilter == this.customFilter;
        this.customFilter = customFilter;
        if (applied) {
            currentFilter = customFilter;
        }
    }

    /** The preset at the index, or for -1 the user's own filter; null for any other index. */
    public Filter findFilter(int index) {
        if (index == -1) {
            return customFilter;
        }
        return index >= 0 && index < presets.size() ? presets.get(index) : null;
    }

    /** Adds a field to the user's filter. */
    public void addField(FilterField<?> field) {
        customFilter.updateField(field);
    }

    /** Adds a users field, which the account's users fill. */
    public void addUsersField(MultiSelectFilter field) {
        addField(field);
        usersFields.add(field);
    }

    /** Fills the users fields with the account's users and a status field with its statuses. */
    public void setFilterData(FilterData data) {
        for (MultiSelectFilter field : usersFields) {
            List<DashboardItem> users = new ArrayList<>();
            for (DashboardItem user : data.getUsers()) {
                users.add(new DashboardItem(user.getType(), user.getName(), user.getValue()));
            }
            field.setValues(users);
        }
        for (FilterField<?> field : getFilterFields()) {
            if (field instanceof PipelineMultiSelect) {
                PipelineMultiSelect statuses = (PipelineMultiSelect) field;
                List<StatusItem> values = new ArrayList<>();
                if (!statuses.getValues().isEmpty()) {
                    values.add(statuses.getValues().get(0));
                }
                values.addAll(data.getStatuses());
                statuses.setValues(values);
            }
        }
    }

    /** Clears the search text and every field's value of the user's filter. */
    public void clearValues() {
        if (customFilter != null) {
            customFilter.reset();
        }
    }

    /** Unticks every value of every field, also as checked and applied. */
    public void clearSelection() {
        for (FilterField<?> field : getFilterFields()) {
            List<? extends FilterValue> values = null;
            if (field instanceof DashboardItemsFilter) {
                values = ((DashboardItemsFilter<?>) field).getValues();
            } else if (field instanceof ValueFilter) {
                values = ((ValueFilter<?>) field).getAvailableValue();
            } else if (field instanceof SelectableFilter) {
                values = ((SelectableFilter<?>) field).getAvailableValues();
            }
            if (values != null) {
                for (FilterValue value : values) {
                    value.setSelected(false);
                    value.setChecked(false);
                    value.setApplied(false);
                }
            }
        }
    }

    /** Back to the first preset, without search text and not opened from a dashboard. */
    public void resetState() {
        setQuery("");
        setFromDashboard(false);
        setCurrentFilter(presets.isEmpty() ? customFilter : presets.get(0));
    }

    /** Counts again which fields narrow the list. */
    public void refresh() {
        for (FilterField<?> field : getFilterFields()) {
            field.updateFiltered();
        }
    }

    /** Counts again which fields narrow the list and applies the user's filter. */
    public void rebuild() {
        refresh();
        setCurrentFilter(customFilter);
    }

    public void setQuery(String query) {
        customFilter.setQuery(query);
    }

    /** Marks the user's filter as set from a dashboard widget. */
    public void setFromDashboard(boolean fromDashboard) {
        customFilter.setFromDashboard(fromDashboard);
    }
}
