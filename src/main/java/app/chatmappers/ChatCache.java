package app.chatmappers;

import app.dialog2.ChatUsersResponse;

/**
 * Turns the reply to a change of a chat's users into whether it went through.
 */
public class ChatCache {

    public Boolean map(ChatUsersResponse response) {
        // The reply lists the chats it changed; a reply without them changed nothing.
        return response != null && response.getData() != null && response.getData().getChats() != null;
    }
}
