package com.zalravo.prototype.presentation.modules.card.feed.header.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.statusbuttons.StatusButtonState

/**
 * The status buttons in a card's header: the pipeline name and the status name, drawn on the
 * status colour; a click on them opens the status change.
 */
class StatusButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val pipelineView = TextView(context)
    private val statusView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(pipelineView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(statusView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun bind(state: StatusButtonState) {
        pipelineView.text = state.pipelineName
        statusView.text = state.statusName
        pipelineView.setTextColor(state.textColor)
        statusView.setTextColor(state.textColor)
        setBackgroundColor(state.backgroundColor)
    }
}
