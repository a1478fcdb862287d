package com.zalravo.prototype.presentation.modules.multiedit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The multi-edit panel at the bottom of a list: a header with the number of selected items and the
 * button that opens the panel, the main actions under it, and the further actions shown once the
 * panel is expanded. Hidden until something is selected; collapsed it shows the header and the main
 * actions.
 */
class MultiEditBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val countView: TextView = TextView(context)
    val openButton: TextView = TextView(context).apply { text = "\u2026" }
    val mainActions: LinearLayout = LinearLayout(context).apply { orientation = HORIZONTAL }
    val moreActions: LinearLayout = LinearLayout(context).apply { orientation = VERTICAL }

    private var onTouchEventListener: ((View, MotionEvent) -> Boolean)? = null

    var isExpanded: Boolean = false
        private set

    init {
        orientation = VERTICAL
        val header = LinearLayout(context).apply { orientation = HORIZONTAL }
        header.addView(countView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(openButton)
        addView(header)
        addView(mainActions)
        addView(moreActions)
        moreActions.visibility = View.GONE
        visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return onTouchEventListener?.invoke(this, event) ?: super.onTouchEvent(event)
    }

    fun setOnTouchEventListener(listener: (View, MotionEvent) -> Boolean) {
        onTouchEventListener = listener
    }

    fun setOnOpenButtonClickListener(listener: (View) -> Unit) {
        openButton.setOnClickListener(listener)
    }

    fun setSelectedCount(count: Int) {
        countView.text = count.toString()
    }

    fun showBottomSheet() {
        visibility = View.VISIBLE
    }

    /** Hides the panel and folds it back. */
    fun hideBottomSheet() {
        collapseBottomSheet()
        visibility = View.GONE
    }

    fun expandBottomSheet() {
        isExpanded = true
        moreActions.visibility = View.VISIBLE
    }

    fun collapseBottomSheet() {
        isExpanded = false
        moreActions.visibility = View.GONE
    }

    /** With chats on, the panel has no further actions, so the open button goes. */
    fun hideMoreAmoChats() {
        openButton.visibility = View.GONE
    }
}
