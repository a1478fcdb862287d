package app.filtering.single;

import app.filtering.value.FilterValue;

/**
 * One sort option of a sort field: its shown name and the order it stands for.
 */
public class SortedFilterValue extends FilterValue<SortOrder> {

    public SortedFilterValue(String name, SortOrder value) {
        super(name, value);
    }
}
