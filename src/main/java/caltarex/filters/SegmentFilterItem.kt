/*
 * Shows a SegmentFilter (the aliased MultiSelectFilter2) in a row built by the aliased
 * MultiSelectFilterViewHolder2. It forwards the row's result and change callbacks to the bound
 * FilterFieldAdapter. Binding stores the adapter and hands this item to the holder through bind.
 * Unbinding clears the adapter, after which callbacks are dropped.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.filter.MultiSelectFilterViewHolder2 as SegmentFilterViewHolder
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.dashboard.MultiSelectFilter2 as SegmentFilter

import com.obviren.mobile.R

class SegmentFilterItem(val filterField: SegmentFilter) : AbstractFlexibleItem<SegmentFilterViewHolder>(),
    FilterValueListener {

    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: SegmentFilterViewHolder,
                                position: Int, payloads: MutableList<Any>) {
        this.adapter = adapter as FilterFieldAdapter
        holder.bind(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: SegmentFilterViewHolder?, position: Int) {
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_segment_item
    }

    /**
     * Both arguments may be null and are passed on unchanged; nothing is forwarded while the row
     * is unbound.
     */
    override fun <T> notifyResult(filterField: FilterField<*>?, callBack: BooleanCallback<T>?) {
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>?) {
        adapter?.onFilterChanged(filterField)
    }

    /**
     * The adapter argument may be null and is not used.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): SegmentFilterViewHolder {
        return SegmentFilterViewHolder(view)
    }

    override fun equals(other: Any?): Boolean = other is SegmentFilterItem && other.filterField == filterField

    override fun hashCode(): Int = filterField.hashCode()
}
