/*
 * Shows a PipelineMultiSelect status filter as a row and relays the StatusFilterViewHolder's
 * callbacks to the FilterFieldAdapter that bound it. The class is open, so subclasses inherit the
 * bind, unbind and forwarding behaviour. The stored adapter is private, so subclasses reach it
 * only through these methods.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.filter.StatusFilterViewHolder
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.filtering.multiselect.PipelineMultiSelect

import com.obviren.mobile.R

open class StatusesFilterItem(val filterField: PipelineMultiSelect) : AbstractFlexibleItem<StatusFilterViewHolder>(),
    FilterValueListener {

    /**
     * Filled by bindViewHolder and emptied by unbindViewHolder; callbacks outside that window do
     * nothing.
     */
    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: StatusFilterViewHolder,
                                position: Int, payloads: List<Any?>) {
        this.adapter = adapter as FilterFieldAdapter
        holder.bindValue(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: StatusFilterViewHolder?, position: Int) {
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_statuses_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        adapter?.onFilterChanged(filterField)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): StatusFilterViewHolder {
        return StatusFilterViewHolder(view)
    }

    /**
     * The is check also accepts subclass instances, so a subclass item with an equal filterField
     * compares equal to a plain one.
     */
    override fun equals(other: Any?): Boolean = other is StatusesFilterItem && other.filterField == filterField

    override fun hashCode(): Int = filterField.hashCode()
}
