/*
 * Wraps ChatStore, held in the public store field, with one method per chat call. Most methods
 * return the store's result as it is. The subscriber edits, the direct chat, the chat users and
 * the subscriptions first test the reply. Where the wanted part is null, they return e.G with an
 * EmptyResultException instead of e.U with the reply or id.
 */
package app.api;

import caltarex.zi0.e;
import app.chatquery.ChatFilter;
import app.dialog2.ChatEditResult;
import app.dialog2.ChatInfo;
import app.dialog2.ChatRequest;
import app.dialog2.ChatStore;
import app.dialog2.ChatUsersResponse;
import app.dialog2.SubscriptionsResponse;
import app.errors.EmptyResultException;
import app.events.ChatEvent;
import app.lead.model.ChatEntity;

import com.zalravo.prototype.data.pojo.ResponseEntity;

import java.util.List;

/**
 * The chat endpoints as the app calls them. Replies without the data asked for fail with
 * EmptyResultException.
 */
public class ChatApi {

    public final ChatStore store;

    public ChatApi(ChatStore store) {
        this.store = store;
    }

    /**
     * Goes through checkResult, so a reply lacking its response or result gives
     * EmptyResultException; deleteChatSubscribers does the same.
     */
    public e<ResponseEntity<ChatEditResult.Response>> addChatSubscribers(String entityId, int entityType, List<String> users, List<String> groups) {
        return store.addSubscribers(entityId, entityType, users, groups).K(ChatApi::checkResult);
    }

    public e<ResponseEntity<ChatEditResult.Response>> deleteChatSubscribers(String entityId, int entityType, List<String> users, List<String> groups) {
        return store.deleteSubscribers(entityId, entityType, users, groups).K(ChatApi::checkResult);
    }

    public e<ChatUsersResponse> removeChatUsers(String chatId, List<String> users) {
        return store.removeUsers(chatId, users);
    }

    public e<ChatUsersResponse> addChatUsers(String chatId, List<String> queryParams, List<String> users) {
        return store.addUsers(chatId, queryParams, users);
    }

    /**
     * Emits the id of the direct chat.
     */
    public e<String> createDirectChat(String userId) {
        // Gives only the chat's id rather than the whole reply. A null reply, a null chat and a
        // chat with a null id each give EmptyResultException.
        return store.createDirectChat(userId).K(response -> {
            ChatEntity chat = response == null ? null : response.getResponse();
            return chat == null || chat.getId() == null ? e.G(new EmptyResultException()) : e.U(chat.getId());
        });
    }

    public e<ResponseEntity<ChatEntity>> createChat(String contactId) {
        return store.createChat(contactId);
    }

    public e<ResponseEntity<ChatEntity>> createGroupChat(String chatName, List<String> users, List<String> groups) {
        return store.createGroupChat(chatName, users, groups);
    }

    public e<ResponseEntity<ChatEntity>> updateChat(String chatId, List<String> queryParams, ChatRequest.Entry2 request) {
        return store.updateChat(chatId, queryParams, request);
    }

    public e<ChatInfo> getChatInfo(ChatFilter filter) {
        return store.chatInfo(filter);
    }

    public e<ChatUsersResponse> getChatUsers(String chatId) {
        // Needs the reply, its data and its chats list to be non-null. An empty chats list still
        // passes, unlike in getSubscriptions, where an empty events list also gives
        // EmptyResultException.
        return store.chatUsers(chatId).K(response -> response == null || response.getData() == null || response.getData().getChats() == null
                ? e.G(new EmptyResultException()) : e.U(response));
    }

    /**
     * Fails with EmptyResultException when the entity has no subscription events.
     */
    public e<SubscriptionsResponse> getSubscriptions(int entityType, String entityId) {
        return store.subscriptions(entityType, entityId).K(response -> response == null || response.getData() == null
                || response.getData().getEvents() == null || response.getData().getEvents().isEmpty()
                ? e.G(new EmptyResultException()) : e.U(response));
    }

    public e<Object> sendChatEvent(ChatEvent chatEvent) {
        return store.sendChatEvent(chatEvent);
    }

    /**
     * The store takes the chat id first, so the arguments go on in a different order from this
     * method's: chatId, talkId, name.
     */
    public e<Object> updateChatName(String talkId, String name, String chatId) {
        return store.updateChatName(chatId, talkId, name);
    }

    /**
     * Shared test for the subscriber edits. It checks reply, then response, then result, so no
     * getter is called on a null.
     */
    private static e<ResponseEntity<ChatEditResult.Response>> checkResult(ResponseEntity<ChatEditResult.Response> response) {
        return response == null || response.getResponse() == null || response.getResponse().getResult() == null
                ? e.G(new EmptyResultException()) : e.U(response);
    }
}
