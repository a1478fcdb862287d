package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView as PlatformTextView

/**
 * The toolbar of a list with filters: its title on the list's colour, a summary line (a label and a
 * value, e.g. "Customers: 12"), and the search and filter buttons.
 */
class FilterToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val titleView: PlatformTextView = PlatformTextView(context)
    val summaryView: PlatformTextView = PlatformTextView(context)
    val searchButton: ImageView = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_search) }
    val filterButton: ImageView = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_sort_by_size) }

    init {
        orientation = HORIZONTAL
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        texts.addView(titleView)
        texts.addView(summaryView)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(searchButton)
        addView(filterButton)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /** The colour as a hex string, with or without '#'; an empty or unreadable one leaves the colour. */
    fun setColor(hexColor: String?) {
        if (hexColor.isNullOrEmpty()) return
        try {
            setBackgroundColor(Color.parseColor(if (hexColor.startsWith("#")) hexColor else "#$hexColor"))
        } catch (e: IllegalArgumentException) {
        }
    }

    fun setSummary(label: String, value: String) {
        summaryView.text = label + value
    }

    fun setOnFilterClickListener(listener: (View) -> Unit) {
        filterButton.setOnClickListener(listener)
    }

    fun setOnSearchClickListener(listener: (View) -> Unit) {
        searchButton.setOnClickListener(listener)
    }

    fun setSearchVisible(visible: Boolean) {
        searchButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFilterVisible(visible: Boolean) {
        filterButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
