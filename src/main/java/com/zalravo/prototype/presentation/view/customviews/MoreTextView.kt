package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

/**
 * A text that, while expandable, shows its first collapsedLines lines with an ellipsis and opens to
 * its full length on a tap (a second tap closes it). The expanded state changes before the click
 * listener set from outside is called, so that listener reads the new state.
 */
open class MoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : TextView(context, attrs, defStyleAttr) {

    var collapsedLines: Int = 3
        set(value) {
            field = value
            applyState()
        }

    private var expandable = false
    private var expanded = false
    private var clickListener: View.OnClickListener? = null

    init {
        super.setOnClickListener { toggle() }
    }

    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
        expanded = false
        applyState()
    }

    fun isExpandable(): Boolean = expandable

    fun isExpanded(): Boolean = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        applyState()
    }

    fun toggle() {
        if (expandable) setExpanded(!expanded)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
        super.setOnClickListener { view ->
            toggle()
            clickListener?.onClick(view)
        }
    }

    private fun applyState() {
        if (expandable && !expanded) {
            maxLines = collapsedLines
            ellipsize = TextUtils.TruncateAt.END
        } else {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        }
    }
}
