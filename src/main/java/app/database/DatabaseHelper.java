package app.database;

/**
 * Passed to AppComponent2.injectDatabaseHelper(); nothing else names it, so it has no members.
 */
public class DatabaseHelper {
}
