package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reaction (emoji) put on a chat message, with how many put it and whether the user did.
 */
public class Reaction implements Serializable {
    @SerializedName("type")
    private String type;
    @SerializedName("count")
    private int count;
    @SerializedName("is_mine")
    private boolean mine;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public boolean isMine() {
        return mine;
    }
}
