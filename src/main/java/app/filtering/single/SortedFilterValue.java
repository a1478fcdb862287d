package app.filtering.single;

import app.filtering.value.FilterValue;

/**
 * One sort option of a sort field: its shown name and the order it stands for.
 */
public class SortedFilterValue extends FilterValue<SortOrder> {

    public SortedFilterValue(String name, SortOrder value) {
        super(name, value);
    }

    /** The direction of the sort chosen. */
    public String getOrder() {
        return getValue().direction();
    }

    /** The field the sort is by. */
    public String getField() {
        return getValue().by();
    }
}
