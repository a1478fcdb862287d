package app.alerts;

/**
 * Handed out by AppComponent.notificationStore(); nothing calls any member of it, so it has none.
 */
public class NotificationStore {
}
