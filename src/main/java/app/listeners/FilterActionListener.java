package app.listeners;

import app.filtermodel.Filter;

/**
 * Told which preset (or pipeline) row of a filter list was tapped, and at which adapter position.
 */
public interface FilterActionListener {

    void onPresetClicked(Filter preset, int position);
}
