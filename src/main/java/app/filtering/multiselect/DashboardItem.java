package app.filtering.multiselect;

import app.filtering.value.FilterValue;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a multi-select list. Type -1 is a group header whose children follow it; any other
 * type is a choosable item (for entity lists, the entity type). The value is the id sent for it.
 */
public class DashboardItem extends FilterValue<String> {

    public int type;
    public DashboardItem parent;
    public List<DashboardItem> children = new ArrayList<>();

    public DashboardItem(int type, String name, String value) {
        super(name, value);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return value;
    }

    public DashboardItem getParent() {
        return parent;
    }

    public void setParent(DashboardItem parent) {
        this.parent = parent;
    }

    public List<DashboardItem> getChildren() {
        return children;
    }

    public void setChildren(List<DashboardItem> children) {
        this.children = children;
    }

    /** A group header passes its check on to its items; an item takes it itself. */
    public void setGroupChecked(boolean checked) {
        for (DashboardItem child : children) {
            child.setSelected(checked);
            child.setChecked(checked);
        }
    }

    /** The row's group: -1 for a group header, otherwise the row's type. */
    public int groupId() {
        return type;
    }

    /** The request key the row is sent under when it has one of its own (e.g. "filter[label]"). */
    public String code;

    public String code() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** True when the row is ticked, so that it narrows the list. */
    public boolean isFiltered() {
        return isSelected();
    }
}
