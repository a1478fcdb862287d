package app.filtering.multiselect;

import java.util.List;

/**
 * A multi-select field whose items are switched on and off in the row itself.
 */
public class ToggleFilter extends MultiSelectFilter {

    public ToggleFilter(String name, String urlCode, List<DashboardItem> values, String defaultValue) {
        super(name, urlCode, values, defaultValue);
    }
}
