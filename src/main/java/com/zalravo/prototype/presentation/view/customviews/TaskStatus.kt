package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources.ColorGetter
import app.task.status.TaskStatusFormatter

/**
 * The closest-task label of a lead row: the formatter's text in the formatter's colour. It is hidden
 * when the formatter gives nothing to show, and when a lead without tags has no task either (the
 * row then keeps no empty space for it).
 */
open class TaskStatus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val statusText: TextView = TextView(context).also {
        it.gravity = Gravity.CENTER_VERTICAL
        it.maxLines = 1
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * closestTask is the task's time in ms, 0 when the lead has no task.
     */
    fun bindTask(context: Context, closestTask: Long, noTags: Boolean, formatter: TaskStatusFormatter) {
        val model = formatter.format(ColorGetter { ContextCompat.getColor(context, it) }, closestTask)
        if (model == null || !model.isVisible || (closestTask == 0L && noTags)) {
            visibility = GONE
            return
        }
        statusText.text = model.text
        statusText.setTextColor(model.color)
        visibility = VISIBLE
    }
}
