package com.zalravo.prototype.presentation.di

import android.app.Application
import android.content.Context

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

        /**
         * The screen's size in pixels, read on first use.
         */
        @JvmStatic
        fun screenWidth(): Lazy<Int> = lazy { appContext.resources.displayMetrics.widthPixels }

        @JvmStatic
        fun screenHeight(): Lazy<Int> = lazy { appContext.resources.displayMetrics.heightPixels }
    }
}
