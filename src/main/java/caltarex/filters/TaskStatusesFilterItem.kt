/*
 * Shows a ValueFilter of SelectableValueItem as a task status row and forwards the
 * TaskStatusesFilterViewHolder's result and change callbacks to the FilterFieldAdapter that bound
 * it. The adapter reference is set on every bind and cleared on unbind, so callbacks forward only
 * while the row is bound.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.filter.TaskStatusesFilterViewHolder
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.filtering.multiselect.ValueFilter
import app.values.SelectableValueItem

import com.obviren.mobile.R

class TaskStatusesFilterItem(val filterField: ValueFilter<SelectableValueItem>) : AbstractFlexibleItem<TaskStatusesFilterViewHolder>(),
    FilterValueListener {

    /**
     * Null between unbind and the next bind; the forwarding methods then do nothing.
     */
    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: TaskStatusesFilterViewHolder,
                                position: Int, payloads: List<Any?>) {
        // Fails with ClassCastException in any adapter other than a FilterFieldAdapter.
        this.adapter = adapter as FilterFieldAdapter
        holder.bindValue(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: TaskStatusesFilterViewHolder?, position: Int) {
        // Cleared first so that callbacks arriving after recycling stop here.
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_task_statuses_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        adapter?.onFilterChanged(filterField)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): TaskStatusesFilterViewHolder {
        return TaskStatusesFilterViewHolder(view)
    }

    /**
     * Compares filterField only, and hashCode matches, so equal fields give equal hashes.
     */
    override fun equals(other: Any?): Boolean = other is TaskStatusesFilterItem && other.filterField == filterField

    override fun hashCode(): Int = filterField.hashCode()
}
