package app.mailbox;

/**
 * Handed out by AppComponent.mailboxStore(); nothing calls any member of it, so it has none.
 */
public class MailboxStore {
}
