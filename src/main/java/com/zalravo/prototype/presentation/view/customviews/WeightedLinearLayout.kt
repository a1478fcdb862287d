package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

/**
 * A row of item views with a divider layout between neighbours. Items without a width of their own
 * (0 or match_parent) share the row equally by weight; clicks are set per item, in the order the
 * items were added, dividers not counted.
 */
open class WeightedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Layout inflated between two items; 0 for none.
     */
    var dividerId: Int = 0

    private val items = ArrayList<View>()

    fun addViews(views: List<View>) {
        removeAllViews()
        items.clear()
        val inflater = LayoutInflater.from(context)
        for ((index, view) in views.withIndex()) {
            if (index > 0 && dividerId != 0) {
                addView(inflater.inflate(dividerId, this, false))
            }
            val params = view.layoutParams
            val width = params?.width ?: 0
            val height = params?.height ?: LayoutParams.MATCH_PARENT
            val itemParams = if (params is LayoutParams) params else LayoutParams(width, height)
            if (width == 0 || width == LayoutParams.MATCH_PARENT) {
                itemParams.width = 0
                itemParams.weight = 1f
            }
            addView(view, itemParams)
            items.add(view)
        }
    }

    fun setOnClickListeners(listeners: List<View.OnClickListener?>) {
        for ((index, view) in items.withIndex()) {
            view.setOnClickListener(listeners.getOrNull(index))
        }
    }

    fun getItems(): List<View> = items
}
