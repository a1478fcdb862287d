package com.zalravo.prototype.presentation.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

import caltarex.di.DaggerAppComponent

/**
 * The application: holds the one instance that static helpers reach the app context through.
 */
class ZalravoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(CurrentActivityTracker)
    }

    companion object {
        @JvmStatic
        lateinit var instance: ZalravoApp

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        private var component: DaggerAppComponent? = null

        /**
         * The root component: made on first use, and made anew after releaseComponent().
         */
        @JvmStatic
        val appComponent: DaggerAppComponent
            @Synchronized get() = component ?: DaggerAppComponent.builder().context(appContext).build().also { component = it }

        @JvmStatic
        @Synchronized
        fun releaseComponent() {
            component = null
        }

        /**
         * The screen's size in pixels, read on first use.
         */
        @JvmStatic
        fun screenWidth(): Lazy<Int> = lazy { appContext.resources.displayMetrics.widthPixels }

        @JvmStatic
        fun screenHeight(): Lazy<Int> = lazy { appContext.resources.displayMetrics.heightPixels }

        /**
         * The typefaces the dashboard's charts draw in: primary for axis labels, secondary (medium
         * weight) for the values on the bars.
         */
        @JvmField
        val primaryTypeface: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

        @JvmField
        val secondaryTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        /**
         * Runs posted work on the main thread.
         */
        @JvmStatic
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Whether one of the app's screens is in the foreground: its activities report each pause
         * and resume here.
         */
        private val foreground = rx.subjects.BehaviorSubject.create(false)

        @JvmStatic
        fun onAppPaused() {
            foreground.onNext(false)
        }

        @JvmStatic
        fun onAppResumed() {
            foreground.onNext(true)
        }

        /**
         * The current foreground state, then each change of it.
         */
        @JvmStatic
        fun observeForeground(): caltarex.zi0.e<Boolean> = caltarex.zi0.e.wrap(foreground.distinctUntilChanged())

        /**
         * The login of the session that has ended, to prefill the login screen; null if none is
         * stored.
         */
        @JvmStatic
        fun getAuthSession(): String? = appComponent.sharedPreferencesHelper().login

        /**
         * Set once a screen finds the session no longer authorised and sends the user to sign in.
         */
        @JvmStatic
        var sessionExpired: Boolean = false

        internal var resumedActivity: WeakReference<Activity>? = null

        /**
         * The activity in the foreground (resumed and not paused since); null while none is.
         */
        @JvmStatic
        fun currentActivity(): Activity? = resumedActivity?.get()
    }
}

/**
 * Tells ZalravoApp which of its activities is in the foreground.
 */
private object CurrentActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        ZalravoApp.resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (ZalravoApp.currentActivity() === activity) ZalravoApp.resumedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
