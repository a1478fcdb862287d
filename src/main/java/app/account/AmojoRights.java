/*
 * Two flags that Gson fills from the direct_chat and group_chat keys; a key the response lacks
 * leaves its flag false, so that chat reads as off.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

/**
 * Which team chats the account's messenger allows.
 */
public class AmojoRights {

    @SerializedName("direct_chat")
    private boolean directChatEnabled;

    @SerializedName("group_chat")
    private boolean groupChatEnabled;

    public boolean isDirectChatEnabled() {
        return directChatEnabled;
    }

    public boolean isGroupChatEnabled() {
        return groupChatEnabled;
    }
}
