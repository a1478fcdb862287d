/*
 * Presents a CustomersTasksFilter as one row of a FlexibleAdapter list and relays the row's edits
 * to the list's adapter. On bind, the field and this item go to the view holder, which calls back
 * through the FilterValueListener methods. The item forwards each of those calls to the
 * FilterFieldAdapter it stored at bind time. Calls that arrive after unbind find no adapter and
 * are dropped.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.customers.CustomersTasksViewHolder
import app.fields.CustomersTasksFilter
import app.filtermodel.FilterField
import app.listeners.FilterValueListener

import com.obviren.mobile.R

class CustomersTasksFilterItem(val filterField: CustomersTasksFilter<*>) : AbstractFlexibleItem<CustomersTasksViewHolder>(),
    FilterValueListener {

    /**
     * Held only between bind and unbind; while it is null, the forwarding methods do nothing.
     */
    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: CustomersTasksViewHolder,
                                position: Int, payloads: List<Any?>) {
        // Throws ClassCastException if this item is bound by any adapter that is not a
        // FilterFieldAdapter.
        this.adapter = adapter as FilterFieldAdapter
        holder.bindValue(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: CustomersTasksViewHolder?, position: Int) {
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_customers_tasks_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        adapter?.onFilterChanged(filterField)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): CustomersTasksViewHolder {
        return CustomersTasksViewHolder(view)
    }
}
