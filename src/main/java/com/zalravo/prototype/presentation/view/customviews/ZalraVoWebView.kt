/*
 * A WebView whose first instance in the process initialises the LocaleUtils helper, imported under
 * the alias Analytics. It initialises first with the application context and again with the view's
 * own context when that differs. A companion flag shared by all four constructors makes this
 * happen once per process, and later instances skip it.
 */
package com.zalravo.prototype.presentation.view.customviews

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import app.locale.LocaleUtils as Analytics

import com.zalravo.prototype.presentation.di.ZalravoApp

open class ZalraVoWebView : WebView {


    companion object {
        /**
         * Shared by every instance and cleared by whichever constructor overload runs first.
         */
        private var IS_FIRST_OBJECT = true
    }

    constructor(context: Context) : super(context) {
        if (IS_FIRST_OBJECT) {
            Analytics.init(ZalravoApp.appContext)
            // The view's context is usually an activity, which is not equal to the application
            // context, so both get initialised.
            if (getContext() != ZalravoApp.appContext) {
                Analytics.init(getContext())
            }
            IS_FIRST_OBJECT = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (IS_FIRST_OBJECT) {
            Analytics.init(ZalravoApp.appContext)
            if (getContext() != ZalravoApp.appContext) {
                Analytics.init(getContext())
            }
            IS_FIRST_OBJECT = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (IS_FIRST_OBJECT) {
            Analytics.init(ZalravoApp.appContext)
            if (getContext() != ZalravoApp.appContext) {
                Analytics.init(getContext())
            }
            IS_FIRST_OBJECT = false
        }
    }

    /**
     * Targets API 21 because the four-argument WebView constructor exists only from that level.
     */
    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        if (IS_FIRST_OBJECT) {
            Analytics.init(ZalravoApp.appContext)
            if (getContext() != ZalravoApp.appContext) {
                Analytics.init(getContext())
            }

            IS_FIRST_OBJECT = false
        }
    }

}
