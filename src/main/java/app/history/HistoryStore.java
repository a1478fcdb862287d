package app.history;

/**
 * Handed out by AppComponent.historyStore(); nothing calls any member of it, so it has none.
 */
public class HistoryStore {
}
