package app.multiselect;

import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.MultiSelectFilter;

import java.util.List;

/**
 * A value field of the events filter: the values offered for the chosen event type (users,
 * statuses, groups, list values) to tick, or a text typed in when the type has no list of values.
 */
public class Filter extends MultiSelectFilter {

    public String textValue;

    public Filter(String name, String urlCode, List<DashboardItem> values, String defaultValue) {
        super(name, urlCode, values, defaultValue);
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
        updateFiltered();
    }

    /** The typed text when there is one, else the ticked values. */
    @Override
    public String getAsString() {
        return textValue != null && !textValue.isEmpty() ? textValue : super.getAsString();
    }

    @Override
    public void updateFiltered() {
        super.updateFiltered();
        filtered = filtered || (textValue != null && !textValue.isEmpty());
    }

    @Override
    public void clear() {
        super.clear();
        textValue = null;
    }
}
