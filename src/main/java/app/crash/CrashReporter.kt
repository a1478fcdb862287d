/*
 * Process-wide crash recorder. Once enable() has been called, reportCrash remembers the sender,
 * runs CrashAnalyzer and saves CrashShield crash data when SdkSettings allows it, then hands the
 * throwable to postCrashToMainThread. Posting wraps the throwable in a runnable for the main
 * looper and is gated by isPostingEnabled.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import app.instrument.CrashAnalyzer
import app.instrument.CrashData
import app.sdk.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

/**
 * Перехватывает исключения и запоминает объекты, в которых они произошли
 */
object CrashReporter {
    /**
     * Weak keys let reported senders be garbage-collected; the set only serves isReported lookups.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun reportCrash(throwable: Throwable?, sender: Any) {
        // Before enable() is called, every report is dropped, including recording the sender.
        if (enabled) {
            reportedObjects.add(sender)

            if (SdkSettings.isCrashReportingEnabled()) {
                CrashAnalyzer.analyze(throwable)
                CrashData.Builder.build(
                            throwable,
                            CrashData.Type.CrashShield)
                        .save()
            }

            postCrashToMainThread(throwable)
        }
    }

    @JvmStatic
    fun postCrashToMainThread(throwable: Throwable?) {
        if (isPostingEnabled()) {
            val handler = Handler(Looper.getMainLooper())
            val rethrowRunnable = object : Runnable {
                override fun run() {
                    // A runnable that is already recorded as a sender returns without rethrowing.
                    if (isReported(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (throwable2: Throwable) {
                        reportCrash(throwable2, this)
                    }

                }
            }
            handler.post(rethrowRunnable)
        }
    }

    @JvmStatic
    fun isPostingEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isReported(sender: Any): Boolean {
        return reportedObjects.contains(sender)
    }
}
