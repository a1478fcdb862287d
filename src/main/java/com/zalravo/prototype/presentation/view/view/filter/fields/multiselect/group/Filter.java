package com.zalravo.prototype.presentation.view.view.filter.fields.multiselect.group;

import android.text.TextUtils;

import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.MultiSelectFilter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A filter of the "before" list that is either typed in (type 0, a free text sent as it is) or
 * chosen from a list of groups and options (any other type). Ticks made in the multi-select dialog
 * are kept by applyChanges and dropped by clearChanges.
 */
public class Filter extends MultiSelectFilter {
    public int type;
    public String textValue;

    public Filter(int type, String name, String urlCode, List<DashboardItem> values, String defaultValue) {
        super(name, urlCode, values, defaultValue);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
        updateFiltered();
    }

    /** Keeps the ticks made in the dialog as the filter's state. */
    public void applyChanges() {
        saveState();
    }

    /** Puts back the ticks the filter had before the dialog was opened. */
    public void clearChanges() {
        restoreState();
    }

    /** Empties the typed text and unticks every row. */
    public void reset() {
        textValue = null;
        for (DashboardItem item : getValues()) {
            item.setSelected(false);
        }
        saveState();
        updateFiltered();
    }

    @Override
    public String getAsString() {
        if (type == 0) {
            return textValue == null ? "" : textValue.trim();
        }
        return super.getAsString();
    }

    @Override
    public Map<String, String> getMap() {
        if (type == 0) {
            Map<String, String> map = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(getAsString())) {
                map.put(urlCode, getAsString());
            }
            return map;
        }
        return super.getMap();
    }

    @Override
    public void updateFiltered() {
        if (type == 0) {
            filtered = !getAsString().isEmpty();
            return;
        }
        super.updateFiltered();
    }
}
