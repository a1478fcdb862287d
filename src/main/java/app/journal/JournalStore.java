package app.journal;

/**
 * Handed out by AppComponent.journalStore(); nothing calls any member of it, so it has none.
 */
public class JournalStore {
}
