package app.screens;

import android.util.Pair;

import app.account.AccountEntityRepository;
import app.badge.InboxUpdateEvent;
import app.chats.DeleteParams;
import app.errors.EmptyResultException;
import app.chats.FavoriteResult;
import app.inbox.presentation.ChatEntry;
import app.inbox.presentation.ChatMetadata;
import app.talks.model.InboxNotification;

import com.zalravo.prototype.data.repository.notification.InboxRepository;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;

import common.api.InboxActionResponse;
import common.api.NotificationReadBody;

import caltarex.zi0.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The legacy inbox's data: its list kept in the inbox store, the first page loaded from the server
 * into it, and the read, delete and favourite actions, each done on the server and in the store;
 * and the entities whose updates the inbox follows ("task" with its id, ...), kept for the session.
 */
public class ScreenRouter {

    private final Set<String> subscribed = new LinkedHashSet<>();

    public final InboxRepository inboxRepository;

    public ScreenRouter(InboxRepository inboxRepository) {
        this.inboxRepository = inboxRepository;
    }

    public e<List<InboxNotification>> observeNotifications() {
        return e.wrap(inboxRepository.getOldNotificationObservable());
    }

    /** Loads the first page into the store; emits how it went. */
    public e<InboxUpdateEvent> observeSocketEvents() {
        return e.wrap(inboxRepository.getOldNotificationList(0));
    }

    public e<InboxUpdateEvent> observeConnectionEvents() {
        return e.F();
    }

    public e<Boolean> observeConnection() {
        return e.U(NetworkConnectionCheckUtils.isThereInternetConnection());
    }

    public e<List<InboxNotification>> observeUsers() {
        return e.wrap(inboxRepository.getUsersAsInboxNotifications());
    }

    public void resetState() {
    }

    public e<List<ChatEntry>> loadProviders() {
        return e.U(Collections.emptyList());
    }

    public e<Map<String, ChatMetadata>> loadChatSources() {
        return e.wrap(inboxRepository.getChatSources().map(response -> {
            Map<String, ChatMetadata> sources = new HashMap<>();
            for (Map.Entry<String, String> source : response.getSources().entrySet()) {
                sources.put(source.getKey(), new ChatMetadata(source.getValue()));
            }
            return sources;
        }));
    }

    public e<InboxActionResponse> readRequest(List<String> ids, List<String> externalIds, boolean all, String type) {
        List<Integer> external = new ArrayList<>();
        for (String id : externalIds) {
            external.add(Integer.valueOf(id));
        }
        return e.wrap(inboxRepository.readNotification(ids, external, all, type));
    }

    public e<kotlin.Pair<List<String>, Boolean>> markReadLocal(List<String> ids, String accountId, boolean read, boolean all) {
        return e.wrap(inboxRepository.readFromDb(ids, accountId, read, all));
    }

    public e<InboxActionResponse> deleteItemsRequest(DeleteParams params) {
        return e.wrap(inboxRepository.deleteNotification(new NotificationReadBody(params.getIds(), params.getDeleteAll(), "INBOX")));
    }

    public e<kotlin.Pair<List<String>, Boolean>> deleteLocal(List<String> ids, String accountId, boolean all) {
        return e.wrap(inboxRepository.deleteNotificationFromDb(ids, accountId, all).map(deleted -> {
            List<String> deletedIds = new ArrayList<>();
            for (InboxNotification notification : deleted.getFirst()) {
                deletedIds.add(notification.getId());
            }
            return new kotlin.Pair<>(deletedIds, deleted.getSecond());
        }));
    }

    /** Loads the items back from the server into the store. */
    public e<List<InboxNotification>> restoreItems(List<String> ids) {
        return e.wrap(inboxRepository.getNotificationsByIds(ids, "restore").switchMap(inboxRepository::saveInboxNotifications));
    }

    public e<FavoriteResult> setFavorite(String id, String accountId, boolean favorite, boolean isTalks) {
        return e.wrap((favorite ? inboxRepository.addFavorite(id, isTalks) : inboxRepository.deleteFavorite(id, isTalks))
                .switchMap(response -> inboxRepository.saveFavoriteIntoDb(Collections.singletonList(id), accountId, favorite, isTalks))
                .map(saved -> (FavoriteResult) new FavoriteResult.Success(id, favorite))
                .onErrorReturn(FavoriteResult.Error::new));
    }

    public e<Void> deleteReaction(String id) {
        return e.wrap(inboxRepository.deleteReactionNotification(id));
    }

    /** Whether the lead is still in unsorted, with the lead to open otherwise. */
    public e<kotlin.Pair<Boolean, String>> checkUnsorted(String leadId) {
        return e.U(new kotlin.Pair<>(true, leadId));
    }

    /** The task the event asks to complete; the app has no task of its own to load it from. */
    public e<Object> completeTask(String dataJson) {
        return e.G(new EmptyResultException());
    }

    public e<Void> subscribeToEntity(String entityType, String entityId) {
        synchronized (subscribed) {
            subscribed.add(entityType + ":" + entityId);
        }
        return e.U(null);
    }
}
