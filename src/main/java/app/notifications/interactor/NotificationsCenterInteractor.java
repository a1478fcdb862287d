package app.notifications.interactor;

import app.badge.InboxUpdateEvent;
import app.screens.ScreenRouter;
import app.talks.model.InboxNotification;

import com.zalravo.prototype.data.repository.notification.InboxRepository;

import caltarex.zi0.e;

import java.util.List;

/**
 * The notifications centre's data: its list ("NOTIFICATIONS_CENTER") kept in the inbox store, its
 * first page loaded from the server into it, and a list's unread count, as the server gives it and
 * as the store keeps it. Reading, deleting and starring items are the legacy inbox's.
 */
public class NotificationsCenterInteractor extends ScreenRouter {

    public NotificationsCenterInteractor(InboxRepository inboxRepository) {
        super(inboxRepository);
    }

    public e<List<InboxNotification>> getNotifications() {
        return e.wrap(inboxRepository.getNotificationCenterObservable());
    }

    /** Loads the first page into the store; emits how it went. */
    @Override
    public e<InboxUpdateEvent> observeSocketEvents() {
        return e.wrap(inboxRepository.getNotificationsCenterList(0));
    }

    public e<InboxUpdateEvent> observeConnectionState() {
        return observeConnectionEvents();
    }

    /** The unread count of the list of this type, asked of the server. */
    public e<String> poll(String type) {
        return e.wrap(inboxRepository.getNewUnread(type));
    }

    /** The unread count of the list of this type, as the store keeps it, as it changes. */
    public e<String> observeUpdates(String type) {
        return e.wrap(inboxRepository.getNewUnreadObservable(type));
    }
}
