package feed.interactor;

import java.util.List;

import app.chatquery.ChatFilter;
import caltarex.x6.ChatItem;
import caltarex.x6.ChatMessage;
import caltarex.zi0.e;

import com.zalravo.prototype.presentation.models.note.NoteModel;

/**
 * The interactor of a card's feed, handed out by the card presenters: the entity's notes a page at
 * a time, the chats of its contacts, and the chat the feed writes to.
 */
public interface FeedInteractor {

    /**
     * The notes of the element (its id, its type by plural name, its entity type), limit of them
     * after the note afterId (0 from the start).
     */
    e<List<NoteModel>> getNotes(String elementId, String elementType, int entityType, int afterId, int limit);

    /**
     * The chats of the card's contacts the feed knows.
     */
    List<ChatItem> getChatList();

    /**
     * The feed writes to this outer contact's chat from now on.
     */
    void attachOuterContact(ChatMessage outerContact);

    /**
     * Starts a chat with the card's contact through the source the filter names.
     */
    void createExternalChat(ChatFilter chatFilter);

    /**
     * The feed pages from this offset on.
     */
    void setOffset(long offset);
}
