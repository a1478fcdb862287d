/*
 * Shows a multi-select segment filter row: the row text gives the number of chosen segments or the
 * ignore label, and a tap asks the listener for segments through notifyResult. The loaded segments
 * become an All header followed by its child items, with items that match the filter's current
 * values preselected. They are shown in a grouped multi-select dialog that reports back to this
 * holder. When the dialog applies a result, value is rebuilt from the selected child items; when
 * it passes null, the filter's saved state comes back. Both paths pass the filter on to the
 * listener.
 */
package app.filter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.segments.Segment
import app.chat.icons.ResourceUtils
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.filtering.value.FilterValue
import app.filtervalue.ValueSelector
import app.filtering.multiselect.DashboardItem
import app.dashboard.MultiSelectFilter2
import app.filtering.dialog.MultiSelectDialogBuilder
import app.callback.BooleanCallback
import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapter
import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder
import com.obviren.mobile.R

class MultiSelectFilterViewHolder2(view: View) : FilterGenericViewHolder<MultiSelectFilter2>(view), FilterValueListener, ValueSelector {

    fun bind(item: MultiSelectFilter2, listener: FilterValueListener) {
        super.bindFilter(item, listener)

        // A null or empty value shows the ignore label; otherwise the row shows the segments
        // plural for the count, so three values give the plural form for 3.
        if (item.value != null && item.value.size > 0) {
            val valuesCount = item.value.size
            val builder = StringBuilder()
            builder.append(ResourceUtils.getQuantityString(R.plurals.segments, valuesCount, valuesCount))
            showSegmentCount(builder)

        } else {
            showIgnoreLabel()
        }
        // Rebinding replaces the click listener, so a tap acts on the item bound most recently.
        itemView.setOnClickListener { view -> onItemClicked(item, view) }
    }

    private fun showSegmentCount(builder: StringBuilder) {
        textValue.setTextColor(ContextCompat.getColor(itemView.context, R.color.textNoteContactColor))
        textValue.text = builder.toString()
    }

    private fun showIgnoreLabel() {
        textValue.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorPrimary))
        textValue.text = ResourceUtils.getString(R.string.ignore)
    }

    private fun onItemClicked(item: MultiSelectFilter2, view: View) {
        notifyResult<List<Segment>>(item, { segments -> onSegmentsLoaded(segments) })
    }

    private fun onSegmentsLoaded(segments: List<Segment>?) {
        val availableValue = mutableListOf<DashboardItem>()
        val childSegments = mutableListOf<DashboardItem>()
        val selected = mutableListOf<DashboardItem>()
        // The header has id -1, the All label and ResourceUtils.ALL as its value; each child
        // points to it through parent.
        val parent = DashboardItem(-1, ResourceUtils.getString(R.string.filter_all), ResourceUtils.ALL)
        if (segments != null && !segments.isEmpty()) {
            for (segment in segments) {
                // Children use id 0 and the segment id as a string, the same form compared against
                // filter.value below.
                val segmentItem = DashboardItem(0, segment.name, segment.id.toString())
                // Preselection matches by segment id. Each matching entry in
                // filter.value adds the item again.
                for (dashboardItem in filter.value.orEmpty()) {
                    if (dashboardItem.value == segment.id.toString()) {
                        segmentItem.isSelected = true
                        selected.add(segmentItem)
                    }
                }
                segmentItem.parent = parent
                childSegments.add(segmentItem)
            }
            parent.children = childSegments
            // availableValue lists the header first and then every child, so the adapter gets one
            // flat list.
            availableValue.add(parent)
            availableValue.addAll(childSegments)
            filter.availableValue = availableValue
            // Value is replaced by items built here, so earlier selections whose id matches no
            // loaded segment are dropped.
            filter.value = selected
            val dialog = MultiSelectDialogBuilder.newInstance()
                    .setAdapter(MultiSelectGroupFilterAdapter(filter.availableValue))
                    .setFilter(filter)
                    .setListener(this)
                    .setHasGroup(true)
            // The context must be a FragmentActivity, or the cast throws.
            dialog.show((itemView.context as FragmentActivity).supportFragmentManager, "42")
        } else {
            // With no segments, the filter stays untouched and no dialog opens; only the row text
            // changes.
            textValue.text = ResourceUtils.getString(R.string.no_segments_found)
        }
    }

    /**
     * A null field clears the filter. Otherwise value becomes the selected segment items of
     * availableValue, header excluded. Both branches notify the listener.
     */
    override fun onFilterChanged(filterField: FilterField<*>?) {
        itemView.isClickable = true
        if (filterField != null) {
            filter.saveState()
            // saveState runs before value is overwritten; parent != null leaves out the All
            // header, which has no parent.
            filter.value = filter.availableValue.filter { it.isSelected && it.parent != null }
            listener.onFilterChanged(filter)
        } else {
            // Rolls back to the state taken by the last saveState call instead of clearing.
            filter.restoreState()
            listener.onFilterChanged(filter)
        }
    }

    override fun onDismiss() {
    }

    override fun <T : Any?> notifyResult(filterField: FilterField<*>?, callback: BooleanCallback<T>?) {
        listener?.notifyResult(filterField, callback)
    }

    override fun toggleSelected(option: FilterValue<*>?) {
        // Flips the option's selection; a null option throws.
        option!!.isSelected = !option.isSelected
    }
}
