package com.zalravo.prototype.presentation.view.customviews.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The chart of the dashboard's NPS widget, as the widget's binding names it; nothing calls any
 * member of it, so it has none.
 */
class NpsChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
