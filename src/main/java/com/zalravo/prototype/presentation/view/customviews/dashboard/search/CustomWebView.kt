package com.zalravo.prototype.presentation.view.customviews.dashboard.search

import android.content.Context
import android.util.AttributeSet

import com.zalravo.prototype.presentation.view.customviews.ZalraVoWebView

/**
 * The web view of the dashboard's web chart widget: the app's WebView, inflated from its layout.
 */
open class CustomWebView : ZalraVoWebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
