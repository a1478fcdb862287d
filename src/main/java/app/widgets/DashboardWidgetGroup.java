package app.widgets;

import app.dashboard.filters.DashboardRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the dashboard: a widget group of a kind (type) and its items.
 */
public class DashboardWidgetGroup {

    public int type;
    public List<DashboardRequest<?>> items = new ArrayList<>();

    public int getType() {
        return type;
    }

    public List<DashboardRequest<?>> getItems() {
        return items;
    }

    /** The group's main item, whose data a pipeline change asks for again (the first; null if none). */
    public DashboardRequest<?> getData() {
        return items.isEmpty() ? null : items.get(0);
    }
}
