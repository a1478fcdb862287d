package app.filters;

import app.fields.CustomFilter;

import java.util.LinkedHashMap;

/**
 * The filters of the lists that have no filter fields of their own (search text only).
 */
public class OtherFilters extends FiltersContainer {

    public OtherFilters() {
        super(java.util.Collections.emptyList(), new CustomFilter("", new LinkedHashMap<>()));
    }
}
