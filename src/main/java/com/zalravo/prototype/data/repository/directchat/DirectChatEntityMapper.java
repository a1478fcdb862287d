package com.zalravo.prototype.data.repository.directchat;

import app.feed.FeedMessage;

import caltarex.chat.ChatMessage;

/**
 * Turns a direct chat's messages into the rows the device keeps (FeedMessage: the message, its
 * author and recipient) and back.
 */
public class DirectChatEntityMapper {

    public FeedMessage mapChatMessage(ChatMessage message, caltarex.x6.ChatMessage me, caltarex.x6.ChatMessage recipient) {
        return new FeedMessage(message, me, recipient);
    }

    /** The message as it was written, with the recipient it was written to. */
    public ChatMessage mapChatMessageFromRealmEntity(FeedMessage entity) {
        return entity.getMessage();
    }
}
