package app.result;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a saved entity: the id of the created or changed entity.
 */
public class StatusChangeResult {

    @SerializedName("id")
    private String id;

    public StatusChangeResult() {
    }

    public StatusChangeResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
