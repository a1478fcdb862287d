package com.zalravo.prototype.presentation.modules.card.feed.header.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.statusbuttons.StatusButtonState
import core.statusbutton.StatusButtonModel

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

    /**
     * Readies the two halves as separate buttons (the customer card's status and its next
     * purchase date): each is shown and takes clicks of its own.
     */
    fun initButtons() {
        pipelineView.visibility = VISIBLE
        statusView.visibility = VISIBLE
        pipelineView.isClickable = true
        statusView.isClickable = true
    }

    /** A click on the first half runs onFirstClick, a click on the second half onSecondClick. */
    fun setClickListeners(onFirstClick: () -> Unit, onSecondClick: () -> Unit) {
        pipelineView.setOnClickListener { onFirstClick() }
        statusView.setOnClickListener { onSecondClick() }
    }

    /**
     * Shows the model's title on the first half and its subtitle on the second, the icon (none for
     * -1) before the title, all on the model's colour; the view becomes visible.
     */
    fun setStatus(model: StatusButtonModel) {
        pipelineView.text = model.title
        statusView.text = model.subtitle
        pipelineView.setCompoundDrawablesWithIntrinsicBounds(if (model.iconRes == -1) 0 else model.iconRes, 0, 0, 0)
        setBackgroundColor(model.color)
        visibility = VISIBLE
    }
}
