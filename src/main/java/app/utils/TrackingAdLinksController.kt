package app.utils

import android.content.Context
import app.analytics.Analytics
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reports the app's first start after install once, so the ad link that brought the install can be
 * attributed; later starts report nothing.
 */
@Singleton
class TrackingAdLinksController @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun track() {
        if (preferences.getBoolean(KEY_FIRST_OPEN_TRACKED, false)) {
            return
        }
        Analytics.track(EVENT_FIRST_OPEN)
        preferences.edit().putBoolean(KEY_FIRST_OPEN_TRACKED, true).apply()
    }

    companion object {
        private const val PREFERENCES = "tracking_ad_links"
        private const val KEY_FIRST_OPEN_TRACKED = "first_open_tracked"
        private const val EVENT_FIRST_OPEN = "first_open"
    }
}
