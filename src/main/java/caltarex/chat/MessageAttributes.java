/*
 * Gson model whose two flags read false when the server leaves out is_edited or is_deleted, since
 * booleans default to false.
 */
package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Flags the server attaches to a chat message.
 */
public class MessageAttributes implements Serializable {
    @SerializedName("is_edited")
    private boolean edited;
    @SerializedName("is_deleted")
    private boolean deleted;

    public boolean isEdited() {
        return edited;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
