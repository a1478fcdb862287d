package common.selection;

import app.filtering.multiselect.DashboardItem;

/**
 * A multi-select row with a colour mark (e.g. a lead status in its status colour).
 */
public class ColorDashboardItem extends DashboardItem {

    public String color;

    public ColorDashboardItem(int type, String name, String value, String color) {
        super(type, name, value);
        this.color = color;
    }

    /** The colour as the server sends it; empty for none. */
    public String getColor() {
        return color == null ? "" : color;
    }
}
