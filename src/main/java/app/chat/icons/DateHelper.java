package app.chat.icons;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import app.locale.LocaleUtils;

import java.util.Locale;

/**
 * Formatters for dates shown in the timeline: the day and month order follows LocaleUtils.isDayFirst
 * and the default locale at each call.
 */
public class DateHelper {

    public static DateTimeFormatter getDateFormatter() {
        return DateTimeFormat.forPattern(LocaleUtils.isDayFirst() ? "d MMM yyyy" : "MMM d yyyy")
                .withLocale(Locale.getDefault());
    }

    public static DateTimeFormatter getDateTimeFormatter() {
        return DateUtils2.getDateTimeFormat();
    }

    /**
     * A time in milliseconds as a date, or as a date with time when withTime is set.
     */
    public static String formatDate(long millis, boolean withTime) {
        return (withTime ? getDateTimeFormatter() : getDateFormatter()).print(millis);
    }
}
