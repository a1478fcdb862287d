package caltarex.author;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.presentation.di.ZalravoApp;

/**
 * Author or recipient of a chat message, as the chat server sends it: a chat participant
 * (caltarex.x6.ChatMessage) whose id is its messenger (amojo) id.
 */
public class ChatAuthor extends caltarex.x6.ChatMessage {
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;

    public ChatAuthor() {
        super(null, null, (Type) null);
    }

    @Override
    public String getAmojoID() {
        return getId();
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The author is the signed-in user: its id is the account's messenger (amojo) id. */
    public boolean isCurrentAccount() {
        return getId() != null && getId().equals(ZalravoApp.getAppComponent().sharedPreferencesHelper().getAmojoId());
    }

    public String toString() {
        return "ChatAuthor{id='" + getId() + "', name='" + name + "'}";
    }
}
