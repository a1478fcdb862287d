package app.feed;

import caltarex.x6.ChatMessage;

import java.io.Serializable;

/**
 * One message of an entity's feed as the feed interactor hands it on: the chat message, who wrote
 * it and to whom, and its send status (3 once the server took it).
 */
public class FeedMessage implements Serializable {
    private caltarex.chat.ChatMessage message;
    private ChatMessage author;
    private ChatMessage recipient;
    private int status;

    public FeedMessage(caltarex.chat.ChatMessage message, ChatMessage author, ChatMessage recipient) {
        this.message = message;
        this.author = author;
        this.recipient = recipient;
    }

    public caltarex.chat.ChatMessage getMessage() {
        return message;
    }

    public ChatMessage getAuthor() {
        return author;
    }

    public ChatMessage getRecipient() {
        return recipient;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
