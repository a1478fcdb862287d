package common.listeners;

import app.filtermodel.Filter;

/**
 * Told when the filter panel is closed without confirming, with the filter that stays applied.
 */
public interface FilterCloseListener {
    void onClose(Filter filter);
}
