/*
 * Base holder for quickstart list rows. It keeps the view binding and the shared click listener.
 * On bind, it picks a top, bottom or middle background from the row's place in its adapter.
 */
package app.quickstart2

import androidx.recyclerview.widget.RecyclerView
import app.items.ExpandableItemModel
import androidx.viewbinding.ViewBinding
import com.obviren.mobile.R

abstract class BaseQuickstartViewHolder<MODEL : ExpandableItemModel, VB : ViewBinding>(
    binding: VB,
    clickListener: QuickstartItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    val binding: VB = binding
    val clickListener: QuickstartItemClickListener

    init {
        this.clickListener = clickListener
    }

    open fun bindItem(model: MODEL, position: Int) {
        // For 5 items this is 4. A lone row matches 0 first and gets the top background, and a
        // holder with no adapter gets -2, so no row counts as last.
        val lastItemIndex = (bindingAdapter?.itemCount ?: -1) - 1

        binding.root.setBackgroundResource(
            when (bindingAdapterPosition) {
                0               -> R.drawable.quickstart_top_bg
                lastItemIndex   -> R.drawable.quickstart_bottom_bg
                else            -> R.drawable.quickstart_middle_bg
            }
        )
    }
}
