package app.multiselect;

import app.filtering.multiselect.DashboardItem;

/**
 * An event type row for a change of a list (enum) custom field: entity type 24, with the id of the
 * custom field whose values the value rows then offer.
 */
public class EnumMultiSelectItem extends DashboardItem {

    public String fieldId;

    public EnumMultiSelectItem(int type, String name, String value, String fieldId) {
        super(type, name, value);
        this.fieldId = fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }
}
