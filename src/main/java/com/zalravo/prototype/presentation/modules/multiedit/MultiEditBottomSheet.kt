package com.zalravo.prototype.presentation.modules.multiedit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.bottomsheet.BottomSheetTitle
import com.obviren.mobile.R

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

    /** A multi-select list's select-all box and title, and its read and delete actions (by title). */
    val checkBox: CheckBox = CheckBox(context).apply { visibility = View.GONE }
    val titleView: TextView = TextView(context)
    private val actions = HashMap<Int, View>()
    private var checkBoxState = -1
    private var onSelectClickListener: OnSelectClickListener? = null

    fun interface OnSelectClickListener {
        fun onSelectClick(state: Int)
    }

    init {
        (getChildAt(0) as LinearLayout).addView(checkBox, 0)
        (getChildAt(0) as LinearLayout).addView(titleView)
        checkBox.setOnClickListener { onSelectClickListener?.onSelectClick(checkBoxState) }
    }

    /** A tap on the select-all box tells its state before the tap (-1 not all selected, 1 all). */
    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        onSelectClickListener = listener
    }

    fun setContentTitle(title: BottomSheetTitle) {
        titleView.text = title.title
        titleView.setOnClickListener(title.onClickListener)
    }

    fun addAction(titleRes: Int, view: View) {
        actions[titleRes] = view
        mainActions.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun updateReadButtonAlpha(enabled: Boolean) {
        actions[R.string.multi_edit_item_read]?.alpha = if (enabled) 1f else 0.5f
    }

    fun updateDeleteButtonAlpha(enabled: Boolean) {
        actions[R.string.multi_edit_item_4]?.alpha = if (enabled) 1f else 0.5f
    }

    fun setCheckBoxState(state: Int, enabled: Boolean) {
        checkBoxState = state
        checkBox.isChecked = state == 1
        checkBox.isEnabled = enabled
    }

    fun enableCheckBox(enable: Boolean) {
        checkBox.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun isHiddenBottomSheet(): Boolean = visibility != View.VISIBLE

    /** The height of the bar below the panel, which the panel keeps clear. */
    var tabBarHeight: Int = 0
        set(value) {
            field = value
            setPadding(paddingLeft, paddingTop, paddingRight, value)
        }

    /** The users list's panel: its delete action shows as usable or not. */
    fun enableUserDeletion(enabled: Boolean) {
        updateDeleteButtonAlpha(enabled)
    }
}
