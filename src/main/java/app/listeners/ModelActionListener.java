package app.listeners;

import app.dashboard.filters.DashboardRequest;

/**
 * What a dashboard widget item asks of its presenter (see ModelActionType), with the item and its row.
 */
public interface ModelActionListener {
    void onAction(DashboardRequest<?> model, int position, ModelActionType type);
}
