package app.features;

import app.filters.FiltersContainer;

import caltarex.filters.FilterItemsBuilder;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

/**
 * Named by AppComponent2. The inbox's filter strip: the items the filter builder makes of a
 * filters container.
 */
public class FeatureFlags {

    public List<IFlexible<?>> toFlexibleFilters(FiltersContainer container) {
        return new ArrayList<>(new FilterItemsBuilder().build(container));
    }
}
