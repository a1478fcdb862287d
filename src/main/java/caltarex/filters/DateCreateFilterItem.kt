/*
 * Shows a ModelUpdate date filter as a list row and passes the holder's changes on to the owning
 * FilterFieldAdapter. Binding stores the adapter and gives the holder this item as its listener.
 * Unbinding clears the adapter, so any later callbacks are silently dropped.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.filtering.date.ModelUpdate
import app.filter.DateFilterViewHolder
import app.filtermodel.FilterField
import app.listeners.FilterValueListener

import com.obviren.mobile.R

class DateCreateFilterItem(val filterField: ModelUpdate) : AbstractFlexibleItem<DateFilterViewHolder>(),
    FilterValueListener {

    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: DateFilterViewHolder,
                                position: Int, payloads: List<Any?>) {
        // The cast fails with ClassCastException outside a FilterFieldAdapter, so this row can
        // only live in that adapter.
        this.adapter = adapter as FilterFieldAdapter
        holder.bindValue(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: DateFilterViewHolder?, position: Int) {
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_datecreate_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        // While the row is unbound the call is not passed on, so callBack may never run.
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        adapter?.onFilterChanged(filterField)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): DateFilterViewHolder {
        return DateFilterViewHolder(view)
    }

    /**
     * Equality and hash use filterField only, so two items wrapping equal ModelUpdate values are
     * treated as the same row.
     */
    override fun equals(other: Any?): Boolean = other is DateCreateFilterItem && other.filterField == filterField

    override fun hashCode(): Int = filterField.hashCode()
}
