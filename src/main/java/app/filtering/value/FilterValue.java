package app.filtering.value;

import java.io.Serializable;

/**
 * One value a filter field can take: the text shown in the choice lists and the value sent for it.
 */
public class FilterValue<T> implements Serializable {

    public String name;
    public T value;
    public boolean selected;

    public FilterValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /** Ticked in a dashboard's saved filter state. */
    public boolean checked;
    /** Sent with the list request the last time the filter was applied. */
    public boolean applied;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
