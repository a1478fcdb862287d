package caltarex.x6;

import java.io.Serializable;

/**
 * One chat of a card's feed: the messenger it comes from (its origin) and the outer contact the
 * chat is held with, which a card picks to write to.
 */
public class ChatItem implements Serializable {
    private String origin;
    private ChatMessage outerContact;

    public ChatItem(String origin, ChatMessage outerContact) {
        this.origin = origin;
        this.outerContact = outerContact;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public ChatMessage getOuterContact() {
        return outerContact;
    }

    public void setOuterContact(ChatMessage outerContact) {
        this.outerContact = outerContact;
    }
}
