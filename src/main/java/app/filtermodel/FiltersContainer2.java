package app.filtermodel;

import app.filters.FiltersContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox's filters: the presets, the applied filter and the user's own filter of
 * FiltersContainer, plus the values picked in the quick-filter strip.
 */
public class FiltersContainer2 extends FiltersContainer {

    private List<String> values = new ArrayList<>();

    public FiltersContainer2(List<Filter> presets, Filter customFilter) {
        super(presets, customFilter);
    }

    /**
     * The preset that narrows nothing: the first one, or the user's filter when there are no
     * presets.
     */
    public Filter getPresetNoFilter() {
        return presets.isEmpty() ? customFilter : presets.get(0);
    }

    /**
     * Marks the given filter as the selected one among the presets.
     */
    public void selectFilter(Filter filter) {
        for (Filter preset : presets) {
            preset.setSelected(preset == filter);
        }
    }

    /**
     * True when the applied filter narrows the list, by its fields or its search query.
     */
    public boolean isFiltered() {
        return currentFilter != null && (currentFilter.isFiltered() || (currentFilter.getQuery() != null && !currentFilter.getQuery().isEmpty()) || !isDefault());
    }

    /**
     * Back to the untouched first preset, with no query and no quick-filter values.
     */
    public void clear() {
        clearFilters();
        if (currentFilter != null) {
            currentFilter.setQuery("");
        }
        values.clear();
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * Replaces the quick-filter values.
     */
    public void setValues(List<String> values) {
        this.values = new ArrayList<>(values);
    }
}
