package app.draft;

/**
 * Passed to AppComponent2.injectDraftStore(); nothing else names it, so it has no members.
 */
public class DraftStore {
}
