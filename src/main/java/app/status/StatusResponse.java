/*
 * Gson maps the statuses JSON object into a HashMap of StatusEntry keyed by its property names.
 */
package app.status;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class StatusResponse {
    @SerializedName("statuses")
    public HashMap<String, StatusEntry> statuses;

    public HashMap<String, StatusEntry> getStatuses() {
        return statuses;
    }
}
