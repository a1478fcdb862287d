package app.filtermodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A filter preset: its key name (e.g. "online_only"), the name shown in the preset list, the
 * search text, and its fields keyed by their url codes, in the order they are shown.
 */
public class Filter implements Serializable {

    public String name;
    public String filterName;
    public String query = "";
    public boolean selected;
    public boolean fromDashboard;
    public Map<String, FilterField> filterFieldsMap;
    /**
     * The key of the preset this filter stands for; 0 when it is no preset (a hand-made filter or
     * the whole list).
     */
    public int presetFilterKey;

    public Filter(String name, Map<String, FilterField> filterFieldsMap) {
        this.name = name;
        this.filterName = name;
        this.filterFieldsMap = new LinkedHashMap<>(filterFieldsMap);
    }

    public Filter(String name, String filterName, List<? extends FilterField> filterFields) {
        this.name = name;
        this.filterName = filterName;
        this.filterFieldsMap = new LinkedHashMap<>();
        for (FilterField field : filterFields) {
            filterFieldsMap.put(field.getUrlCode(), field);
        }
    }

    public String getName() {
        return name;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getFromDashboard() {
        return fromDashboard;
    }

    public void setFromDashboard(boolean fromDashboard) {
        this.fromDashboard = fromDashboard;
    }

    public int getPresetFilterKey() {
        return presetFilterKey;
    }

    public void setPresetFilterKey(int presetFilterKey) {
        this.presetFilterKey = presetFilterKey;
    }

    public Map<String, FilterField> getFilterFieldsMap() {
        return filterFieldsMap;
    }

    public List<FilterField> getFilterFields() {
        return new ArrayList<>(filterFieldsMap.values());
    }

    /** Replaces all the fields, keyed by their url codes. */
    public void setFilterFields(Map<String, FilterField> filterFieldsMap) {
        this.filterFieldsMap = new LinkedHashMap<>(filterFieldsMap);
    }

    /** Puts the field in place of the field with the same url code. */
    public void updateField(FilterField field) {
        filterFieldsMap.put(field.getUrlCode(), field);
    }

    /** True when the search text or any field narrows the list. */
    public boolean isFiltered() {
        if (query != null && !query.isEmpty()) {
            return true;
        }
        for (FilterField field : filterFieldsMap.values()) {
            if (field.isFiltered()) {
                return true;
            }
        }
        return false;
    }

    /** Clears the search text and every field's value. */
    public void reset() {
        query = "";
        for (FilterField field : filterFieldsMap.values()) {
            field.clear();
        }
    }

    /** A pipeline filter of the drawer's first page (not an archived pipeline). */
    public boolean mainGroup;

    public boolean isMainGroup() {
        return mainGroup;
    }

    /** The same preset, or the same fields with the same values. */
    public boolean isSameAs(Filter other) {
        return other != null && (this == other || presetFilterKey == other.presetFilterKey
                && getFilterFields().size() == other.getFilterFields().size() && getName() != null && getName().equals(other.getName())
                && (presetFilterKey != 0 || values().equals(other.values())));
    }

    /** The fields' request parameters, in field order. */
    private List<String> values() {
        List<String> values = new ArrayList<>();
        for (FilterField field : filterFieldsMap.values()) {
            values.addAll(field.getList());
        }
        return values;
    }
}
