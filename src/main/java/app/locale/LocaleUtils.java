package app.locale;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The user's locale as dates and server requests need it.
 */
public class LocaleUtils {

    /**
     * Whether the default locale writes the day before the month (31.12, not 12/31), read from
     * its short date pattern.
     */
    public static boolean isDayFirst() {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        if (format instanceof SimpleDateFormat) {
            String pattern = ((SimpleDateFormat) format).toPattern();
            int day = pattern.indexOf('d');
            int month = pattern.indexOf('M');
            return day < 0 || month < 0 || day < month;
        }
        return true;
    }

    /**
     * The language code of the locale the app's resources are shown in ("en", "ru", ...).
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
