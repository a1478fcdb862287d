package common.listeners;

import app.filtering.single.SortedFilterValue;

/**
 * Told when a sort option row is picked.
 */
public interface SortClickListener {

    void onSortedValueSelected(SortedFilterValue value);
}
