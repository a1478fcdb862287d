/*
 * Shows one sort option of a SortedFilterField as a list row: the option name, a direction suffix
 * when the option carries a value, and a check mark when it is selected. Tapping the row stores
 * the option on the field and reports it through SortClickListener to this item. The item then
 * asks the FilterFieldAdapter captured at bind time to select the option and redraw the list.
 */
package com.zalravo.prototype.presentation.adapter.lead.flexible.filter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R
import eu.davidea.flexibleadapter.FlexibleAdapter as ListItemAdapter
import caltarex.filters.FilterFieldAdapter
import common.items.BaseListItem
import common.listeners.SortClickListener
import eu.davidea.flexibleadapter.items.IFlexible as ListItem
import app.filtering.single.SortedFilterField
import app.filtering.single.SortedFilterValue
import app.chat.icons.ResourceUtils

class SortItem(private val sortedFilterField: SortedFilterField, private val sortedFilterValue: SortedFilterValue) :
    BaseListItem<SortItem.SortingValueViewHolder>(),
    SortClickListener {

    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(
        adapter: ListItemAdapter<ListItem<*>>,
        holder: SortingValueViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Requires a FilterFieldAdapter host; any other adapter makes this cast throw.
        this.adapter = adapter as FilterFieldAdapter
        holder.bind(sortedFilterField, sortedFilterValue, this)
    }

    override fun onSortedValueSelected(value: SortedFilterValue?) {
        adapter?.selectSortedValue(value)
        // A full refresh rebinds every row, so the previously checked option loses its check mark;
        // nothing happens if the item was never bound.
        adapter?.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_sort_item
    }

    override fun createViewHolder(view: View, adapter: ListItemAdapter<ListItem<*>>): SortingValueViewHolder {
        return SortingValueViewHolder(view)
    }

    /******************************************** VIEW HOLDER  ******************************************************/

    class SortingValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.filter_value)
        lateinit var valueText: TextView

        @BindView(R.id.iv_check)
        lateinit var checkImage: AppCompatImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(field: SortedFilterField, value: SortedFilterValue, onSortedValueClickListener: SortClickListener) {
            val builder = StringBuilder(value.name)
            // Name "Date" with a "desc" value gives "Date (" plus the new-first string plus ")";
            // any other direction gives the old-first string, and an empty value leaves just
            // "Date".
            if (!value.value.isEmpty) {
                builder.append(" (")
                if ("desc" == value.value.direction()) {
                    builder.append(ResourceUtils.getString(R.string.custom_filter_new_first))
                } else {
                    builder.append(ResourceUtils.getString(R.string.custom_filter_old_first))
                }
                builder.append(")")
            }
            this.valueText.text = builder
            this.checkImage.visibility = if (value.isSelected) View.VISIBLE else View.GONE

            itemView.setOnClickListener { view ->
                field.value = value
                onSortedValueClickListener.onSortedValueSelected(field.value)
            }
        }
    }
}
