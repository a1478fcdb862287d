package filters.utils;

import app.filtermodel.Filter;

/**
 * Helpers over filters.
 */
public final class FilterUtils {

    private FilterUtils() {
    }

    /** The status a preset stands for ("142" won, "143" lost), or null for any other filter. */
    public static String getPresetStatusId(Filter filter) {
        if (filter == null) {
            return null;
        }
        int key = filter.getPresetFilterKey();
        return key == 142 || key == 143 ? String.valueOf(key) : null;
    }
}
