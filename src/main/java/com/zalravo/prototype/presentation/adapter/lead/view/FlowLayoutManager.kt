/*
 * Each onLayoutChildren pass scraps the attached views, then places every item in order with a
 * running cursor. x moves right by each item's width plus margins, and y drops by the finished
 * row's height on a wrap. Auto-measure lets RecyclerView size itself from the laid-out children.
 */
package com.zalravo.prototype.presentation.adapter.lead.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out left to right, wrapping to a new row when an item no longer fits the width
 * (chips of messengers and the like). Rows are as tall as their tallest item; no scrolling.
 */
class FlowLayoutManager(val context: Context) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scrapping first lets the recycler hand back the same views instead of adding them twice.
        detachAndScrapAttachedViews(recycler)
        val left = paddingLeft
        val right = width - paddingRight
        var x = left
        var y = paddingTop
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val view: View = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val itemWidth = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
            val itemHeight = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
            // The x > left check makes an item wider than the row start at the left edge rather
            // than leave an empty row above it. With width 300, x 250 and an 80-wide item, 330 >
            // 300, so it wraps to y plus rowHeight.
            if (x > left && x + itemWidth > right) {
                x = left
                y += rowHeight
                rowHeight = 0
            }
            layoutDecorated(
                view,
                x + params.leftMargin,
                y + params.topMargin,
                x + params.leftMargin + getDecoratedMeasuredWidth(view),
                y + params.topMargin + getDecoratedMeasuredHeight(view)
            )
            x += itemWidth
            rowHeight = maxOf(rowHeight, itemHeight)
        }
    }
}
