package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The talk (dialog) a chat message was written in.
 */
public class Dialog2 implements Serializable {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
