package app.chat.icons;

import caltarex.pi0.a;
import caltarex.pi0.b;
import app.locale.LocaleUtils;

import java.util.Locale;

/**
 * Formatters for dates shown in the timeline: the day and month order follows LocaleUtils.isDayFirst
 * and the default locale at each call.
 */
public class DateHelper {

    public static b getDateFormatter() {
        return a.d(LocaleUtils.isDayFirst() ? "d MMM yyyy" : "MMM d yyyy")
                .t(Locale.getDefault());
    }

    public static b getDateTimeFormatter() {
        return DateUtils2.getDateTimeFormat();
    }

    /**
     * A time in milliseconds as a date, or as a date with time when withTime is set.
     */
    public static String formatDate(long millis, boolean withTime) {
        return (withTime ? getDateTimeFormatter() : getDateFormatter()).h(millis);
    }
}
