/*
 * Unwraps a chat reply, throwing when it carries no chat.
 */
package app.chatmappers;

import app.errors.EmptyResultException;
import app.lead.model.ChatEntity;

import com.zalravo.prototype.data.pojo.ResponseEntity;

/**
 * Takes the chat out of a chat reply.
 */
public class ChatUserCache {

    public ChatEntity map(ResponseEntity<ChatEntity> response) {
        // A null reply and a reply without a body both end in EmptyResultException.
        if (response == null || response.getResponse() == null) {
            throw new EmptyResultException();
        }
        return response.getResponse();
    }
}
