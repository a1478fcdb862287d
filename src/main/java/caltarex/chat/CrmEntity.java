package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The CRM card (lead, contact, customer) a chat message belongs to.
 */
public class CrmEntity implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private String type;

    public CrmEntity() {
    }

    public CrmEntity(long id, String type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
