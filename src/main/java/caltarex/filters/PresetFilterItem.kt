/*
 * Shows a preset Filter in a multi-select section row and forwards the holder's clicks to
 * FilterFieldAdapter.onPresetClicked. The holder receives this item as its FilterActionListener
 * when it is created, and the adapter is captured on each bind.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.filtermodel.Filter
import app.listeners.FilterActionListener

import com.zalravo.prototype.presentation.adapter.lead.list.filter.PresetViewHolder
import com.obviren.mobile.R

class PresetFilterItem(val preset: Filter) : AbstractFlexibleItem<PresetViewHolder>(), FilterActionListener {

    /**
     * Set on bind and never cleared here, so after unbind it still points at the last adapter that
     * bound this item.
     */
    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: PresetViewHolder,
                                position: Int, payloads: List<Any?>) {
        this.adapter = adapter as FilterFieldAdapter
        holder.bindPreset(preset)
    }

    override fun onPresetClicked(preset: Filter, position: Int) {
        adapter?.onPresetClicked(preset, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.multi_select_list_section_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): PresetViewHolder {
        return PresetViewHolder(view, this)
    }

    /**
     * Equal presets make equal items.
     */
    override fun equals(other: Any?): Boolean = other is PresetFilterItem && other.preset == preset

    override fun hashCode(): Int = preset.hashCode()
}
