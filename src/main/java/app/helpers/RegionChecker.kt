package app.helpers

import app.locale.LocaleUtils
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * Tells which regional site serves the user: the Russian one for the Russian app language.
 */
object RegionChecker {

    @JvmStatic
    fun isRussia(): Boolean = "ru" == LocaleUtils.getLanguage(ZalravoApp.appContext)
}
