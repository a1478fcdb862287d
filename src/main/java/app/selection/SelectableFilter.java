package app.selection;

import app.filtering.value.FilterValue;
import app.filtermodel.FilterField;

import java.util.ArrayList;
import java.util.List;

/**
 * A field with a fixed list of values: one chosen as its value (a period), or several ticked in the
 * list (lists, segments). The chosen value, or else the ticked ones, are sent.
 */
public class SelectableFilter<T extends FilterValue> extends FilterField<T> {

    public List<T> availableValues;

    public SelectableFilter(String name, String urlCode, List<T> availableValues) {
        super(name, urlCode);
        this.availableValues = availableValues == null ? new ArrayList<>() : new ArrayList<>(availableValues);
    }

    public List<T> getAvailableValues() {
        return availableValues;
    }

    public void setAvailableValues(List<T> availableValues) {
        this.availableValues = new ArrayList<>(availableValues);
    }

    /** The chosen value becomes the only ticked one. */
    @Override
    public void setValue(T value) {
        for (T item : availableValues) {
            item.setSelected(item == value);
        }
        super.setValue(value);
    }

    @Override
    public String getAsString() {
        if (value != null) {
            return String.valueOf(value.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (T item : availableValues) {
            if (item.isSelected()) {
                if (sb.length() != 0) {
                    sb.append(',');
                }
                sb.append(item.getValue());
            }
        }
        return sb.toString();
    }

    @Override
    public void clear() {
        super.clear();
        for (T item : availableValues) {
            item.setSelected(false);
        }
    }
}
