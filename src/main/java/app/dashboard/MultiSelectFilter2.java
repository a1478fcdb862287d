package app.dashboard;

import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.DashboardItemsFilter;
import app.filtermodel.FilterField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A field narrowed by ticking segments. availableValue holds every item the dialog offers (a group
 * header of type -1 followed by its segments); value holds the items taken into the filter, and
 * of these the ticked non-header ones are sent.
 */
public class MultiSelectFilter2 extends FilterField<List<DashboardItem>> {

    public List<DashboardItem> availableValue = new ArrayList<>();

    public MultiSelectFilter2(String name, String urlCode) {
        super(name, urlCode);
        this.value = new ArrayList<>();
    }

    public List<DashboardItem> getAvailableValue() {
        return availableValue;
    }

    public void setAvailableValue(List<DashboardItem> availableValue) {
        this.availableValue = availableValue;
    }

    public List<DashboardItem> getSelectedItems() {
        List<DashboardItem> selected = new ArrayList<>();
        if (value != null) {
            for (DashboardItem item : value) {
                if (item.getType() != -1 && item.isSelected()) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    @Override
    public String getAsString() {
        return DashboardItemsFilter.joinValues(getSelectedItems());
    }

    @Override
    public Map<String, String> getMap() {
        return DashboardItemsFilter.indexedValues(urlCode, getSelectedItems());
    }

    @Override
    public void clear() {
        for (DashboardItem item : availableValue) {
            item.setSelected(false);
        }
        value = new ArrayList<>();
        savedValue = null;
        filtered = false;
    }
}
