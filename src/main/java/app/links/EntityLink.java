package app.links;

import com.google.gson.annotations.SerializedName;

/**
 * A link from one entity to another (e.g. from a customer to a contact), as the links request sends it.
 */
public class EntityLink {

    @SerializedName("from_id")
    private String fromId;
    @SerializedName("from")
    private String fromType;
    @SerializedName("to_id")
    private String toId;
    @SerializedName("to")
    private String toType;

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }
}
