package app.util;

/**
 * Handed out by AppComponent2.getTimeUtils(); nothing calls any member of it, so it has none.
 */
public class TimeUtils {
}
