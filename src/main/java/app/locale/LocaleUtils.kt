package app.locale

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The language the app is shown in: the one chosen in the settings, kept in the app's preferences,
 * or else the device's. Applying it sets the default locale and the resources' configuration.
 */
object LocaleUtils {

    private const val PREFERENCES = "locale"
    private const val LANGUAGE = "language"

    /** The app's language code (e.g. "en", "ru"). */
    @JvmStatic
    fun getLanguage(context: Context): String =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LANGUAGE, null)
            ?: Locale.getDefault().language

    /** Applies the chosen language to this context again (a new WebView resets it). */
    @JvmStatic
    fun init(context: Context) {
        val language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LANGUAGE, null)
        if (language != null) {
            apply(context, language)
        }
    }

    /** Keeps the language chosen (a null or empty one goes back to the device's) and applies it. */
    @JvmStatic
    fun update(context: Context, language: String?) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (language.isNullOrEmpty()) {
            preferences.edit().remove(LANGUAGE).apply()
        } else {
            preferences.edit().putString(LANGUAGE, language).apply()
            apply(context, language)
        }
    }

    /** Whether dates of the default locale put the day before the month ("d MMM" against "MMM d"). */
    @JvmStatic
    fun isDayFirst(): Boolean {
        val pattern = (DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) as? SimpleDateFormat)
            ?.toPattern() ?: return true
        val day = pattern.indexOf('d')
        val month = pattern.indexOf('M')
        return day < 0 || month < 0 || day < month
    }

    @Suppress("DEPRECATION")
    private fun apply(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
