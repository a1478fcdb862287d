package app.dashboard.filters;

import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import app.filters.InboxFilters;

import java.util.Map;

/**
 * One inbox list's filters as a load asks for them: the filters, the page to load (0 for the first)
 * and whether to load even when the filter has not changed.
 */
public class InboxFilterWrapper {

    private final InboxFilters filtersContainer;
    private final int page;
    private final boolean force;

    public InboxFilterWrapper(InboxFilters filtersContainer, int page, boolean force) {
        this.filtersContainer = filtersContainer;
        this.page = page;
        this.force = force;
    }

    public InboxFilters filtersContainer() {
        return filtersContainer;
    }

    public int getPage() {
        return page;
    }

    public boolean getForce() {
        return force;
    }

    /** The filter applied now. */
    public Filter getFilter() {
        return filtersContainer.getCurrentFilter();
    }

    /**
     * What the applied filter asks the server for (its name, search text, field parameters and sort
     * order): equal keys mean the same list.
     */
    public String getFilterKey() {
        StringBuilder key = new StringBuilder(filtersContainer.getFilteredType());
        Filter filter = getFilter();
        if (filter != null) {
            key.append('|').append(filter.getName()).append('|').append(filter.getQuery());
            for (FilterField field : filter.getFilterFields()) {
                key.append('|').append(field.getMap());
            }
        }
        for (Map.Entry<String, Object> sort : filtersContainer.getSortModelMap().entrySet()) {
            key.append('|').append(sort.getKey()).append('=').append(sort.getValue());
        }
        return key.toString();
    }
}
