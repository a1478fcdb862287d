/*
 * Binds one preset filter row: a check mark for the selected state, the filter name in normal
 * weight, an active or disabled text colour and an optional underline. A click reports the filter
 * and the row's adapter position to the listener.
 */
package app.filter

import android.graphics.Typeface
import android.view.View
import app.chat.icons.DimensionUtils2
import app.filtermodel.Filter
import app.listeners.FilterActionListener
import com.zalravo.prototype.presentation.adapter.lead.list.filter.PresetViewHolder
import com.obviren.mobile.R

class PresetFilterViewHolder constructor(itemView: View, listener: FilterActionListener) : PresetViewHolder(itemView, listener) {

    override fun bind(filter: Filter?, isActive: Boolean, hideUnderline: Boolean) {
        // A null filter leaves the row as it was, including any click listener set earlier.
        filter?.let {
            if (filter.isSelected) {
                check.visibility = View.VISIBLE
            } else {
                // INVISIBLE, unlike GONE, keeps the check's space in the layout.
                check.visibility = View.INVISIBLE
            }
            // Forces normal weight on the current typeface on every bind, whatever style the view
            // held before.
            value.typeface = Typeface.create(value.typeface, Typeface.NORMAL)
            value.text = filter.filterName
            val colorRes = if (isActive) R.color.textActiveInputColor else R.color.disable_title_color
            value.setTextColor(DimensionUtils2.getColor(itemView.context, colorRes))
            itemView.setOnClickListener { view -> onItemClicked(filter, view) }
            underLine?.visibility = if (hideUnderline) View.GONE else View.VISIBLE
        }
    }

    private fun onItemClicked(filter: Filter?, view: View) {
        // adapterPosition is read when the click happens, so it gives the row's position at that
        // moment.
        listener.onPresetClicked(filter, adapterPosition)
    }
}
