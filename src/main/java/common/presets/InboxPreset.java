package common.presets;

import app.filtermodel.Filter;

import com.google.gson.annotations.SerializedName;

/**
 * A preset of the inbox lists as the server gives it: its place in the list and its filter (none for
 * a preset this app can't show).
 */
public class InboxPreset {

    @SerializedName("sort")
    public int sort;

    @SerializedName("filter")
    public Filter filter;

    public int getSort() {
        return sort;
    }

    public Filter getFilter() {
        return filter;
    }
}
