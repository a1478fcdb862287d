package app.quickreply;

/**
 * Handed out by AppComponent.quickReplyStore(); nothing calls any member of it, so it has none.
 */
public class QuickReplyStore {
}
