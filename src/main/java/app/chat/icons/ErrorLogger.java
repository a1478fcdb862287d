package app.chat.icons;

/**
 * Logs an error that was caught and handled, so the work goes on.
 */
public class ErrorLogger {

    public static void log(Throwable error) {
        Logger.logError(error);
    }
}
