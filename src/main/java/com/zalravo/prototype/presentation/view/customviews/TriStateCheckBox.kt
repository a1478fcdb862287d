package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.util.AttributeSet

/**
 * The check box over a list in edit mode: state 1 when every item is ticked, 0 when some are, -1
 * when none. States 1 and -1 tick or clear the box (which tells its listener); state 0 keeps the
 * tick as it is and shows the box dimmed.
 */
class TriStateCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CheckBox(context, attrs) {

    private var checkState: Int = -1

    val state: Int
        get() = checkState

    fun setState(state: Int) {
        checkState = state
        alpha = if (state == 0) 0.5f else 1f
        when (state) {
            1 -> if (!isChecked) isChecked = true
            -1 -> if (isChecked) isChecked = false
        }
    }
}
