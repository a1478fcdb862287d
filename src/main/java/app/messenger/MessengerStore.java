package app.messenger;

/**
 * Handed out by AppComponent.messengerStore(); nothing calls any member of it, so it has none.
 */
public class MessengerStore {
}
