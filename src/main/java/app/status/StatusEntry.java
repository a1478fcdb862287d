/*
 * Holds one status parsed by Gson from its id, count and next_price fields, all kept as strings.
 */
package app.status;

import com.google.gson.annotations.SerializedName;

public class StatusEntry {
    @SerializedName("id")
    private String statusId;

    @SerializedName("count")
    private String count;

    @SerializedName("next_price")
    private String nextPrice;

    public String getCount() {
        return count;
    }

    public String getNextPrice() {
        return nextPrice;
    }
}
