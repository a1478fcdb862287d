package app.query;

/**
 * Handed out by AppComponent.queryLoader(); nothing calls any member of it, so it has none.
 */
public class QueryLoader {
}
