package app.chat.icons

import android.util.Log

/**
 * The crash log: messages, custom keys and non-fatal errors. There is no crash service here, so it
 * writes to android.util.Log; the keys are kept and reported with every error logged after them.
 */
object Logger {

    private const val TAG = "Logger"

    private val keys = LinkedHashMap<String, Any?>()

    /** The custom keys set so far, each with its latest value. */
    @JvmStatic
    val customKeys: Map<String, Any?>
        get() = synchronized(keys) { LinkedHashMap(keys) }

    @JvmStatic
    fun log(message: String?) {
        Log.i(TAG, message ?: "null")
    }

    /** Sets the custom key to value (replacing an earlier one) and logs it. */
    @JvmStatic
    fun log(key: String, value: Any?) {
        synchronized(keys) { keys[key] = value }
        Log.i(TAG, "$key: $value")
    }

    /** Logs an error the app recovers from, as a non-fatal one. */
    @JvmStatic
    fun log(throwable: Throwable?) {
        logError(throwable)
    }

    /** Logs a non-fatal error with the custom keys set so far. */
    @JvmStatic
    fun logError(throwable: Throwable?) {
        val keysText = customKeys.entries.joinToString(prefix = "{", postfix = "}") { "${it.key}=${it.value}" }
        Log.e(TAG, "Non-fatal error, keys $keysText", throwable)
    }

    /** Sends the registration event once a new account is registered (kept with the app's analytics events). */
    @JvmStatic
    fun sendRegistrationEvent(details: app.analytics.RegistrationDetails) {
        app.analytics.Analytics.track("REGISTRATION", emptyMap())
    }
}
