package app.filtering.multiselect;

import app.filtermodel.FilterField;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A field whose value is a list of rows, group headers (type -1) and items, ticked in place by the
 * multi-select dialog. The ticked items are sent; saveState keeps which are ticked and restoreState
 * ticks them again.
 */
public abstract class DashboardItemsFilter<T extends DashboardItem> extends FilterField<List<T>> {

    public List<T> values;
    public Set<DashboardItem> savedSelection = new HashSet<>();

    public DashboardItemsFilter(String name, String urlCode, List<T> values) {
        super(name, urlCode);
        this.values = values == null ? new ArrayList<>() : values;
        this.value = this.values;
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values;
        setValue(values);
    }

    /** The ticked items (not group headers), in list order. */
    public List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (T item : values) {
            if (item.getType() != -1 && item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** True when any row is ticked. */
    public boolean isSelected() {
        for (T item : values) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAsString() {
        return joinValues(getSelectedItems());
    }

    @Override
    public Map<String, String> getMap() {
        return indexedValues(urlCode, getSelectedItems());
    }

    /** The items' values joined with commas. */
    public static String joinValues(List<? extends DashboardItem> items) {
        StringBuilder sb = new StringBuilder();
        for (DashboardItem item : items) {
            if (sb.length() != 0) {
                sb.append(',');
            }
            sb.append(item.getValue());
        }
        return sb.toString();
    }

    /** Each item's value under the url code with its index, e.g. "filter[main_user][0]". */
    public static Map<String, String> indexedValues(String urlCode, List<? extends DashboardItem> items) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            map.put(urlCode + "[" + i + "]", items.get(i).getValue());
        }
        return map;
    }

    @Override
    public void saveState() {
        super.saveState();
        savedSelection.clear();
        for (T item : values) {
            if (item.isSelected()) {
                savedSelection.add(item);
            }
        }
    }

    @Override
    public void restoreState() {
        for (T item : values) {
            item.setSelected(savedSelection.contains(item));
        }
        value = values;
        updateFiltered();
    }

    @Override
    public void clear() {
        for (T item : values) {
            item.setSelected(false);
        }
        savedSelection.clear();
        value = values;
        filtered = false;
    }
}
