package app.feed;

import caltarex.x6.ChatMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The contacts and chats of an entity's feed that a reply can go to: the signed-in user (me) and
 * the participants by id.
 */
public class FeedContacts implements Serializable {
    private ChatMessage me;
    private final Map<String, ChatMessage> users = new HashMap<>();

    public FeedContacts() {
    }

    public FeedContacts(ChatMessage me, Map<String, ChatMessage> users) {
        this.me = me;
        this.users.putAll(users);
    }

    public ChatMessage getMe() {
        return me;
    }

    /** The participant with this id, or null. */
    public ChatMessage getUser(String id) {
        return users.get(id);
    }
}
