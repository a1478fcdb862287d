package app.filtering.multiselect;

import common.selection.ColorDashboardItem;

/**
 * One row of the status filter: a pipeline (type -1, its statuses as children) or a status of it
 * (type 0, the pipeline as parent) in the status colour. The value is the pipeline or status id.
 */
public class StatusItem extends ColorDashboardItem {

    public StatusItem(int type, String name, String value, String color) {
        super(type, name, value, color);
    }

    /** 0 for a status row, 1 for a pipeline row. */
    public int getLevel() {
        return getType() == -1 ? 1 : 0;
    }

    public String getStatusId() {
        return getId();
    }
}
