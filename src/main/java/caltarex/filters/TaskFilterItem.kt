/*
 * Shows a TaskPeriodFilter as a row and forwards the TaskFilterViewHolder's callbacks to the
 * FilterFieldAdapter that bound it. bindViewHolder stores the adapter and registers this item with
 * the holder. unbindViewHolder drops the adapter, after which notifyResult and onFilterChanged do
 * nothing.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.filter.TaskFilterViewHolder
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.taskperiod.TaskPeriodFilter

import com.obviren.mobile.R

class TaskFilterItem(val filterField: TaskPeriodFilter) : AbstractFlexibleItem<TaskFilterViewHolder>(),
    FilterValueListener {

    /**
     * Non-null only while the row is bound.
     */
    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: TaskFilterViewHolder,
                                position: Int, payloads: List<Any?>) {
        // Any other adapter type makes this cast throw ClassCastException.
        this.adapter = adapter as FilterFieldAdapter
        holder.bindValue(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: TaskFilterViewHolder?, position: Int) {
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_task_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        // callBack is not invoked here; it is only passed along to the adapter.
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        adapter?.onFilterChanged(filterField)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): TaskFilterViewHolder {
        return TaskFilterViewHolder(view)
    }

    /**
     * Rows are equal when their TaskPeriodFilter values are equal, and hashCode uses the same
     * field.
     */
    override fun equals(other: Any?): Boolean = other is TaskFilterItem && other.filterField == filterField

    override fun hashCode(): Int = filterField.hashCode()
}
