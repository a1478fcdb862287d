package common.filter;

import app.filtering.value.FilterValue;

/**
 * Told when a value of a filter list is tapped, and when its dialog goes away.
 */
public interface FilterListener {

    void onValueSelected(FilterValue value);

    void onDismiss();
}
