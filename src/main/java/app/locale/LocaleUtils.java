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

    private static final String PREFERENCES = "locale";
    private static final String LANGUAGE = "language";

    /**
     * Applies the language chosen in the settings to this context again (the first WebView of
     * the process resets it). With none chosen, the device's language stays.
     */
    public static void init(Context context) {
        String language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LANGUAGE, null);
        if (language != null) {
            apply(context, language);
        }
    }

    /**
     * Keeps the language chosen in the settings and applies it; a null or empty one goes back to
     * the device's language from the next start.
     */
    public static void update(Context context, String language) {
        if (language == null || language.isEmpty()) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(LANGUAGE).apply();
            return;
        }
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(LANGUAGE, language).apply();
        apply(context, language);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
