/*
 * Shows a paged list of report items in two kinds of row and hands taps back to the owner through
 * four replaceable callbacks. The kind of row comes from the item itself, and its layout id
 * doubles as the view type. Entry rows read their expand state, their selection flag and the
 * screen's multi-select mode only while being bound, so a change to any of these appears once the
 * row is bound again. Checking a row writes isSelected straight onto the paged item, then calls
 * selectionUpdater.
 */
package com.zalravo.prototype.presentation.modules.operationday

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.icons.DateUtils2
import app.operationday.ExpandState
import app.operationday.MultiSelectable
import caltarex.timer.ReportItem
import com.obviren.mobile.R

/**
 * The operation-day report's rows: each entry with its name and time (a tap on the time changes
 * it, on the arrow expands the entry's detail, on the row opens the entity, or selects it while the
 * screen selects several), then the row that adds an entry.
 */
class ReportAdapter(
    private val screen: MultiSelectable,
    private val selectionUpdater: () -> Unit
) : PagingDataAdapter<ReportItem, RecyclerView.ViewHolder>() {

    /**
     * Each callback starts as a no-op, so a tap that comes before its setter is called does
     * nothing.
     */
    private var onTimeClick: (Int) -> Unit = {}
    private var onExpandClick: (Int) -> Unit = {}
    private var onItemClick: (Int) -> Unit = {}
    private var onAddClick: () -> Unit = {}

    /**
     * Rows that are already bound use the new callback too, because their click lambdas read the
     * field only when tapped.
     */
    fun setOnTimeClickListener(listener: (Int) -> Unit) {
        onTimeClick = listener
    }

    fun setOnExpandClickListener(listener: (Int) -> Unit) {
        onExpandClick = listener
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnAddClickListener(listener: () -> Unit) {
        onAddClick = listener
    }

    /**
     * peek reads the item without making the pager load more. A null placeholder is not an Entry,
     * so it gets the add row's layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (peek(position) is ReportItem.Entry) R.layout.report_item else R.layout.report_add_item

    /**
     * The view type is the layout id itself, so it is inflated directly. The holder keeps no view
     * references; each view is looked up when the row is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = peek(position)
        if (item !is ReportItem.Entry) {
            view.setOnClickListener { onAddClick() }
            return
        }
        view.requireViewById<TextView>(R.id.name).text = item.name
        val duration = view.requireViewById<TextView>(R.id.duration)
        duration.text = item.durationText
        // bindingAdapterPosition is read at tap time. A row that has moved reports where it is
        // now, and a row already removed reports RecyclerView.NO_POSITION.
        duration.setOnClickListener { onTimeClick(holder.bindingAdapterPosition) }
        view.requireViewById<View>(R.id.expand).setOnClickListener { onExpandClick(holder.bindingAdapterPosition) }
        val detail = view.requireViewById<TextView>(R.id.detail)
        val periods = item.detail?.periods
        // The detail shows only when the entry is expanded and has periods. Each period becomes
        // one line: its start and end are each multiplied by 1000, formatted as UTC times and
        // joined by " - ".
        detail.visibility = if (item.expandState == ExpandState.EXPANDED && periods != null) View.VISIBLE else View.GONE
        detail.text = periods?.joinToString("\n") {
            DateUtils2.formatTimeUtc(it.start * 1000) + " - " + DateUtils2.formatTimeUtc(it.end * 1000)
        }
        val check = view.requireViewById<CheckBox>(R.id.check)
        check.visibility = if (screen.isMultiSelectMode) View.VISIBLE else View.GONE
        // A recycled holder still carries the listener of the row it showed before. Clearing it
        // first stops the isChecked call below from writing to that old item and calling
        // selectionUpdater.
        check.setOnCheckedChangeListener(null)
        check.isChecked = item.isSelected
        check.setOnCheckedChangeListener { _, checked ->
            item.isSelected = checked
            selectionUpdater()
        }
        view.setOnClickListener {
            if (screen.isMultiSelectMode) {
                // Toggling the box fires its change listener, so a row tap and a box tap update
                // the selection by the same path.
                check.isChecked = !check.isChecked
            } else {
                onItemClick(holder.bindingAdapterPosition)
            }
        }
    }
}
