package app.filtering.multiselect;

import app.filtering.value.FilterValue;
import app.filtermodel.FilterField;

import java.util.ArrayList;
import java.util.List;

/**
 * A field with a list of values to choose from (tags, task statuses ...); its value is the list of
 * values in play, and the ticked ones among them are sent.
 */
public class ValueFilter<T extends FilterValue> extends FilterField<List<T>> {

    public List<T> availableValue;

    public ValueFilter(String name, String urlCode, List<T> availableValue) {
        super(name, urlCode);
        this.availableValue = availableValue == null ? new ArrayList<>() : availableValue;
        this.value = new ArrayList<>();
    }

    public List<T> getAvailableValue() {
        return availableValue;
    }

    public void setAvailableValue(List<T> availableValue) {
        this.availableValue = availableValue;
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder();
        List<T> values = value == null || value.isEmpty() ? availableValue : value;
        for (T item : values) {
            if (!item.isSelected() || (item instanceof DashboardItem && ((DashboardItem) item).getType() == -1)) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append(',');
            }
            sb.append(item.getValue());
        }
        return sb.toString();
    }
}
