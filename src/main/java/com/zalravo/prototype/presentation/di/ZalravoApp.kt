package com.zalravo.prototype.presentation.di

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import caltarex.di.DaggerAppComponent

/**
 * The application: holds the one instance that static helpers reach the app context through.
 */
class ZalravoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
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
         * Runs posted work on the main thread.
         */
        @JvmStatic
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }
}
