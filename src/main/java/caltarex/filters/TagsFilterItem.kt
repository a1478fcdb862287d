/*
 * Shows an AvailableValueFilter as a tags row and relays the TagsFilterViewHolder's result and
 * change callbacks to the FilterFieldAdapter that bound it. The adapter is remembered only from
 * bind to unbind, so a recycled or detached row stops forwarding.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.callback.BooleanCallback
import app.filter.TagsFilterViewHolder
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.filtering.multiselect.AvailableValueFilter

import com.obviren.mobile.R

class TagsFilterItem(val filterField: AvailableValueFilter) : AbstractFlexibleItem<TagsFilterViewHolder>(),
    FilterValueListener {

    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: TagsFilterViewHolder,
                                position: Int, payloads: List<Any?>) {
        // Throws ClassCastException when this item is bound by an adapter that is not a
        // FilterFieldAdapter.
        this.adapter = adapter as FilterFieldAdapter
        holder.bindValue(filterField, this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: TagsFilterViewHolder?, position: Int) {
        // Reset before super so that no late callback reaches an adapter this row has left.
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_tags_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        // When the row is unbound the call is skipped and callBack is never handed on.
        adapter?.notifyResult(filterField, callBack)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        adapter?.onFilterChanged(filterField)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): TagsFilterViewHolder {
        return TagsFilterViewHolder(view)
    }

    /**
     * Identity follows filterField alone, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = other is TagsFilterItem && other.filterField == filterField

    override fun hashCode(): Int = filterField.hashCode()
}
