package caltarex.author;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.presentation.di.ZalravoApp;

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

    /** The author is the signed-in user: its id is the account's messenger (amojo) id. */
    public boolean isCurrentAccount() {
        return id != null && id.equals(ZalravoApp.getAppComponent().sharedPreferencesHelper().getAmojoId());
    }

    public String toString() {
        return "ChatAuthor{id='" + id + "', name='" + name + "'}";
    }
}
