/*
 * Binds a MultiSelectFilter into a MultiSelectFilterViewHolder row and routes the row's result and
 * change callbacks to the FilterFieldAdapter that bound it. The adapter reference lives from
 * bindViewHolder until unbindViewHolder. As a result, the holder's callbacks reach the adapter
 * only while the row is bound.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.filter.MultiSelectFilterViewHolder
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.filtering.multiselect.MultiSelectFilter

import com.obviren.mobile.R

class ManagersFilterItem(val filterField: MultiSelectFilter) : AbstractFlexibleItem<MultiSelectFilterViewHolder>(),
    FilterValueListener {

    /**
     * Null before the first bind and after unbind; both forwarding methods then return without
     * effect.
     */
    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: MultiSelectFilterViewHolder,
                                position: Int, payloads: List<Any?>) {
        this.adapter = adapter as FilterFieldAdapter
        holder.bindValue(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: MultiSelectFilterViewHolder?, position: Int) {
        // Cleared before the superclass call, so a recycled holder's callbacks no longer reach
        // this item's former adapter.
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_managers_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        adapter?.onFilterChanged(filterField)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): MultiSelectFilterViewHolder {
        return MultiSelectFilterViewHolder(view)
    }

    /**
     * Only filterField decides equality, matching hashCode, which keeps the pair consistent for
     * hashed lookups.
     */
    override fun equals(other: Any?): Boolean = other is ManagersFilterItem && other.filterField == filterField

    override fun hashCode(): Int = filterField.hashCode()
}
