package com.zalravo.prototype.presentation.view.customviews.dashboard

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The bar under a dashboard widget list item showing the item's share of the widget's total; a
 * horizontal, determinate progress bar.
 */
class WidgetItemProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = false
    }
}
