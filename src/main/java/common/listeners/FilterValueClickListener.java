package common.listeners;

import android.view.View;

import app.filtering.date.FilterValueItem;

/**
 * Told when a period row of a filter list is tapped.
 */
public interface FilterValueClickListener {

    void onItemClick(View view, FilterValueItem item);
}
