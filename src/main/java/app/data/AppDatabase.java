package app.data;

/**
 * Handed out by AppComponent2.getAppDatabase(); nothing calls any member of it, so it has none.
 */
public class AppDatabase {
}
