/*
 * Turns a DashboardModel into RecyclerView rows, with position 0 kept for the header and every
 * later position p showing model.widgetsModels[p - 1]. The view type picks the holder, and
 * onBindViewHolder then fills it from the first item of the widget group. Chart and list groups
 * get a nested RowsAdapter over that item's DashboardInfo rows. updateData swaps the whole model,
 * while updateItem maps a model row index onto the shifted adapter position. Header taps reach the
 * screen only through the public listener properties, which may be set at any time.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.filters.DashboardRequest
import app.mapper.DashboardModelMapper
import app.widgets.DashboardWidgetGroup
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardChartViewHolder
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardListItemDefaultViewHolder
import com.zalravo.prototype.presentation.modules.dashboard.adapter.header.DashboardHeaderViewHolder
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel
import dashboard.model.DashboardInfo

/**
 * The dashboard's list: the header with its filter controls first, then one row per widget group
 * of the model: a counter (its figure, the sum and the period), a chart (a bar per point) or a list
 * (its rows). A widget with nothing in the period shows its placeholder.
 */
class DashboardAdapter(private var model: DashboardModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told the position of the pipeline tab the user picks. */
    var onTabSelected: ((Int) -> Unit)? = null

    /** Told which of the header's filter controls the user taps. */
    var onFilterClickListener: DashboardHeaderViewHolder.OnFilterClickListener? = null

    /**
     * Header holders get this fixed forwarder rather than onFilterClickListener itself, so a
     * listener assigned or replaced after the header was created is still reached; while the
     * property is null, taps are dropped.
     */
    private val headerListener = object : DashboardHeaderViewHolder.OnFilterClickListener {
        override fun onSelFilterClick() {
            onFilterClickListener?.onSelFilterClick()
        }

        override fun onTimeFilterClick() {
            onFilterClickListener?.onTimeFilterClick()
        }

        override fun onTodayFilterClick() {
            onFilterClickListener?.onTodayFilterClick()
        }

        override fun onYesterdayFilterClick() {
            onFilterClickListener?.onYesterdayFilterClick()
        }
    }

    fun updateData(model: DashboardModel) {
        this.model = model
        notifyDataSetChanged()
    }

    /** The widget row at position (of the model's rows) shows its new data. */
    fun updateItem(position: Int?, model: DashboardModel?, jump: Boolean) {
        if (model != null) this.model = model
        // The +1 skips the header: model row 2 is adapter position 3. A null position redraws
        // every row.
        if (position == null) notifyDataSetChanged() else notifyItemChanged(position + 1)
    }

    /**
     * One more than the widget rows, for the header, so an empty model still shows the header.
     */
    override fun getItemCount(): Int = model.widgetsModels.size + 1

    /**
     * Entries that are not a DashboardWidgetGroup are drawn as counters.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) TYPE_HEADER else (model.widgetsModels[position - 1] as? DashboardWidgetGroup)?.type ?: DashboardModelMapper.TYPE_COUNTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> DashboardHeaderViewHolder(inflater.inflate(R.layout.dashboard_header, parent, false), headerListener)
            // Charts and lists share one holder; the bind step tells them apart by view type.
            DashboardModelMapper.TYPE_CHART, DashboardModelMapper.TYPE_LIST ->
                DashboardChartViewHolder<DashboardRequest<*>>(inflater.inflate(R.layout.dashboard_widget_chart, parent, false))
            else -> DashboardCustomWidgetDefaultViewHolder<DashboardRequest<*>>(inflater.inflate(R.layout.dashboard_widget_default, parent, false))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DashboardHeaderViewHolder) {
            holder.period.text = model.dashboardFiltersEntity?.periodFilter?.value?.name ?: ""
            return
        }
        val widget = holder as DashboardCustomWidgetDefaultViewHolder<DashboardRequest<*>>
        // Only the group's first item is drawn; a missing group or an empty item list takes the
        // placeholder branch below.
        val item = (model.widgetsModels[position - 1] as? DashboardWidgetGroup)?.items?.firstOrNull()
        if (item == null) {
            widget.title.text = ""
            widget.progress.visibility = View.GONE
            widget.retry.visibility = View.GONE
            widget.placeholder.visibility = View.VISIBLE
            // Every field is reset because a recycled holder may still show the previous widget's
            // values.
            widget.contentContainer.visibility = View.GONE
            widget.total?.text = ""
            widget.sum?.text = ""
            widget.period?.text = ""
            return
        }
        // An entity of another type is replaced by an empty DashboardInfo, so the row shows zeros
        // and the item id as its title.
        val info = item.entity as? DashboardInfo ?: DashboardInfo()
        widget.bind(item)
        widget.title.text = info.title ?: item.id
        widget.progress.visibility = if (item.needsUpdate()) View.VISIBLE else View.GONE
        widget.retry.visibility = View.GONE
        // Placeholder only once loaded and with a count of zero or null: loaded with count null
        // gives empty = true, while an item not yet loaded is never empty.
        val empty = !item.needsUpdate() && (info.count ?: 0L) == 0L
        widget.placeholder.visibility = if (empty) View.VISIBLE else View.GONE
        widget.contentContainer.visibility = if (empty) View.GONE else View.VISIBLE
        widget.total?.text = (info.count ?: 0L).toString()
        widget.sum?.text = (info.total ?: 0L).toString()
        widget.period?.text = info.periodLabel ?: ""
        if (widget is DashboardChartViewHolder<*>) {
            // The layout manager is set once per recycled holder, but a fresh RowsAdapter replaces
            // the old one on every bind.
            if (widget.chart.layoutManager == null) {
                widget.chart.layoutManager = LinearLayoutManager(widget.chart.context)
            }
            widget.chart.adapter = RowsAdapter(info.items ?: emptyList(), getItemViewType(position) == DashboardModelMapper.TYPE_CHART)
        }
    }

    /**
     * A chart's points (title, count and a bar of its share of the largest) or a list's rows
     * (title and subtitle).
     */
    private class RowsAdapter(val rows: List<DashboardInfo>, val chart: Boolean) : RecyclerView.Adapter<DashboardListItemDefaultViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DashboardListItemDefaultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_list_item_default, parent, false))

        override fun onBindViewHolder(holder: DashboardListItemDefaultViewHolder, position: Int) {
            val row = rows[position]
            holder.title.text = row.title ?: ""
            // Counts show only for chart points; list rows leave this blank and show their
            // subtitle in sum.
            holder.total.text = if (chart) (row.count ?: 0L).toString() else ""
            holder.sum.text = row.subtitle ?: ""
            holder.progress.visibility = if (chart) View.VISIBLE else View.GONE
            // The bar scale is the largest count among all rows, at least 1: counts 3 and 6 give
            // max 6, so the first bar fills half; all-zero counts give max 1 and empty bars.
            holder.progress.max = rows.maxOf { it.count ?: 0L }.toInt().coerceAtLeast(1)
            holder.progress.progress = (row.count ?: 0L).toInt()
            holder.itemPlus.visibility = View.GONE
        }

        override fun getItemCount() = rows.size
    }

    companion object {
        const val TYPE_HEADER = 0
    }
}
