package app.filtering.multiselect;

import java.util.List;

/**
 * A value field whose values are loaded when the row is tapped (the account's tags, in groups).
 */
public class AvailableValueFilter extends ValueFilter<DashboardItem> {

    public AvailableValueFilter(String name, String urlCode, List<DashboardItem> availableValue) {
        super(name, urlCode, availableValue);
    }
}
