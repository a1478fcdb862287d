package caltarex.author;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Author or recipient of a chat message, as the chat server sends it.
 */
public class ChatAuthor implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("origin")
    private String origin;

    public String getAmojoID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrigin() {
        return origin;
    }

    public String toString() {
        return "ChatAuthor{id='" + id + "', name='" + name + "'}";
    }
}
