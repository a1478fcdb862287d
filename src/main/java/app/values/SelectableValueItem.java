package app.values;

import app.filtering.multiselect.DashboardItem;

/**
 * One choosable value of a value filter (a task status, an invoice type ...): never a group header,
 * ticked in the multi-select dialog and sent by its value.
 */
public class SelectableValueItem extends DashboardItem {
    public SelectableValueItem(String name, String value) {
        super(0, name, value);
    }
}
