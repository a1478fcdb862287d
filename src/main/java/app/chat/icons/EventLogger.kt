package app.chat.icons

import app.analytics.Analytics

/**
 * Logs a named user action to the app's analytics.
 */
object EventLogger {

    fun logEvent(name: String) {
        Analytics.track(name)
    }
}
