package app.filtering.multiselect;

import java.util.List;

/**
 * A field the user narrows by ticking items of a list (managers, event types ...). Ticking none or
 * all of them narrows nothing, and the row then shows its default text.
 */
public class MultiSelectFilter extends DashboardItemsFilter<DashboardItem> {

    public String defaultValue;
    public boolean searchable;
    public boolean useStringValue;

    public MultiSelectFilter(String name, String urlCode, List<DashboardItem> values, String defaultValue) {
        super(name, urlCode, values);
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean getSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    /** True when the ticked ids go under the url code as one comma-separated text. */
    public boolean useStringValue() {
        return useStringValue;
    }

    public void setUseStringValue(boolean useStringValue) {
        this.useStringValue = useStringValue;
    }

    @Override
    public void updateFiltered() {
        int items = 0;
        for (DashboardItem item : values) {
            if (item.getType() != -1) {
                items++;
            }
        }
        int selected = getSelectedItems().size();
        filtered = selected != 0 && selected != items;
    }
}
