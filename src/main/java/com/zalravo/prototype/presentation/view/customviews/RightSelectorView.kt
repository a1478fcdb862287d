package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

/**
 * A right's level as a bar of positions (denied, my, group, all ...): the positions up to the
 * selected one take its colour. Positions left out of the visible ones keep their place, unseen.
 */
class RightSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var colors: List<Int> = emptyList()
    private var visiblePositions: List<Int>? = null
    private var selectedPosition = -1

    val canSelect: Boolean
        get() = isEnabled

    fun setSelectorsCount(count: Int) {
        removeAllViews()
        repeat(count) { addView(View(context), LayoutParams(0, (12 * resources.displayMetrics.density).toInt(), 1f)) }
        update()
    }

    fun setSelectorColorsList(colors: List<Int>) {
        this.colors = colors
        update()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        update()
    }

    fun setVisiblePositions(positions: List<Int>?) {
        visiblePositions = positions
        update()
    }

    private fun update() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (visiblePositions?.contains(i) != false) View.VISIBLE else View.INVISIBLE
            child.setBackgroundColor(if (i <= selectedPosition && selectedPosition < colors.size)
                ContextCompat.getColor(context, colors[selectedPosition]) else Color.LTGRAY)
        }
    }
}
