package app.notification;

/**
 * Handed out by AppComponent2.getNotifier(); nothing calls any member of it, so it has none.
 */
public class Notifier {
}
