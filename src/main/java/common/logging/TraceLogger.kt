package common.logging

import android.util.Log

/**
 * Marks the steps of a load (e.g. "INBOX_TALKS_START_BEFORE_DB") in the log, with the time since the
 * previous mark.
 */
object TraceLogger {
    private const val TAG = "TraceLogger"
    private var lastMark = 0L

    @JvmStatic
    fun log(step: String) {
        val now = System.currentTimeMillis()
        val since = if (lastMark == 0L) 0L else now - lastMark
        lastMark = now
        Log.d(TAG, "$step +${since}ms")
    }
}
