/*
 * A horizontal bar that starts hidden; its owner shows and hides it. The count label is child 0,
 * and setButtons rebuilds every child after it from the given actions.
 */
package com.zalravo.prototype.presentation.modules.operationday.bottom_sheet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.multiedit.MultiEditAction
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.view.customviews.TextView

/**
 * The sheet under a list while rows are selected: how many are, and the buttons of the actions
 * on them (the first deletes).
 */
class SimpleEditBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val count = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Zero width with weight 1 makes the count take all the space the buttons leave, which
        // pushes the buttons to the end.
        addView(count, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    fun setCount(selected: Int) {
        count.text = selected.toString()
    }

    fun setButtons(buttons: List<MultiEditAction>) {
        // Removing at index 1 until one child remains keeps the count label and drops the earlier
        // buttons, so repeated calls don't pile them up.
        while (childCount > 1) {
            removeViewAt(1)
        }
        // Only Button actions get a view, each labelled with R.string.delete. Other actions are
        // skipped, and an empty list leaves just the count.
        buttons.filterIsInstance<MultiEditAction.Button>().forEach { action ->
            val button = TextView(context)
            button.setText(R.string.delete)
            button.setOnClickListener { action.onClick() }
            addView(button)
        }
    }
}
