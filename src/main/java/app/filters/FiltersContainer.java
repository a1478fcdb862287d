package app.filters;

import app.filtermodel.Filter;
import app.filtermodel.FilterField;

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
    public List<FilterField> getFilterFields() {
        return customFilter == null ? Collections.emptyList() : customFilter.getFilterFields();
    }

    /** Puts a changed field in the user's filter, which becomes the applied one. */
    public void updateField(FilterField field) {
        customFilter.updateField(field);
        setCurrentFilter(customFilter);
    }

    /** True when the applied filter is the first preset and narrows nothing. */
    public boolean isDefault() {
        return currentFilter == null || (!presets.isEmpty() && currentFilter == presets.get(0) && !currentFilter.isFiltered());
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
    public caltarex.yf0.i<String, Integer> getSearchTagName() {
        if (isDefault()) {
            return new caltarex.yf0.i<>(DEFAULT, 0);
        }
        int count = 0;
        for (FilterField field : currentFilter.getFilterFields()) {
            if (field.isFiltered()) {
                count++;
            }
        }
        return new caltarex.yf0.i<>(currentFilter.getFilterName(), count);
    }

    /** The sort orders this list offers, by key (e.g. "unread_first"). */
    public Map<String, Object> getSortModelMap() {
        return sortModelMap;
    }
}
