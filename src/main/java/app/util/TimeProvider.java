package app.util;

/**
 * Handed out by AppComponent2.getTimeProvider(); nothing calls any member of it, so it has none.
 */
public class TimeProvider {
}
