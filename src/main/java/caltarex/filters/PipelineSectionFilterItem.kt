/*
 * Shows one pipeline Filter as a selectable section row and forwards taps on it to
 * FilterFieldAdapter.onPipelineClicked. The view holder is created with this item as its
 * FilterActionListener. Each bind tells the holder whether the row is selected and whether it is
 * the adapter's last item.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.filter.PresetFilterViewHolder
import app.filtermodel.Filter
import app.listeners.FilterActionListener

import com.obviren.mobile.R

class PipelineSectionFilterItem(val pipeline: Filter) : AbstractFlexibleItem<PresetFilterViewHolder>(),
    FilterActionListener {

    private var adapter: FilterFieldAdapter? = null
    /**
     * Starts true and is not part of equals or hashCode, so toggling it does not change the row's
     * identity.
     */
    var selected: Boolean = true

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: PresetFilterViewHolder,
                                position: Int, payloads: List<Any?>) {
        val viewHolderAdapter = adapter as FilterFieldAdapter
        this.adapter = viewHolderAdapter
        // For example, with 5 items only position 4 gives isLast true.
        val isLast = viewHolderAdapter.itemCount - 1 == position
        holder.bind(pipeline, selected, isLast)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: PresetFilterViewHolder?, position: Int) {
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun onPresetClicked(preset: Filter, position: Int) {
        // Does nothing while the row is unbound.
        adapter?.onPipelineClicked(preset, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.pipelines_section_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): PresetFilterViewHolder {
        return PresetFilterViewHolder(view, this)
    }

    override fun equals(other: Any?): Boolean = other is PipelineSectionFilterItem && other.pipeline == pipeline

    override fun hashCode(): Int = pipeline.hashCode()
}
