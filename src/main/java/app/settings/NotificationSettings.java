package app.settings;

/**
 * Handed out by AppComponent2.getNotificationSettings(); nothing calls any member of it, so it has
 * none.
 */
public class NotificationSettings {
}
