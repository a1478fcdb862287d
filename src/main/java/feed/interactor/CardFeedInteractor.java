package feed.interactor;

import java.util.ArrayList;
import java.util.List;

import app.chatquery.ChatFilter;
import caltarex.x6.ChatItem;
import caltarex.x6.ChatMessage;
import caltarex.zi0.e;

import com.zalravo.prototype.presentation.models.note.NoteModel;

/**
 * The feed interactor of a contact or company card (the card presenter's CONTACT_FEED_INTERACTOR):
 * it keeps the page offset, the chats of the card's contacts it has been given and the outer contact
 * and chat source the card writes through. The card's notes are the full feed's
 * (FeedInteractorImpl, left out of the build), so it gives none.
 */
public class CardFeedInteractor implements FeedInteractor {

    public final List<ChatItem> chatList = new ArrayList<>();
    public ChatMessage outerContact;
    public ChatFilter externalChat;
    public long offset;

    @Override
    public e<List<NoteModel>> getNotes(String elementId, String elementType, int entityType, int afterId, int limit) {
        return e.F();
    }

    @Override
    public List<ChatItem> getChatList() {
        return chatList;
    }

    @Override
    public void attachOuterContact(ChatMessage outerContact) {
        this.outerContact = outerContact;
    }

    @Override
    public void createExternalChat(ChatFilter chatFilter) {
        externalChat = chatFilter;
    }

    @Override
    public void setOffset(long offset) {
        this.offset = offset;
    }
}
