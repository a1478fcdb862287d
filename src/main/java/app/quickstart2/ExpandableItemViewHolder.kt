/*
 * Binds an expandable quickstart row: title, selection state and an arrow turned 180 degrees when
 * expanded. Its bottom padding is 12dp when expanded and 18dp when collapsed, converted to pixels.
 * A tap on the row goes to the shared click listener with the model and position of the current
 * bind.
 */
package app.quickstart2

import android.view.View
import app.items.ExpandableItemModel
import app.chat.icons.DimensionUtils
import app.databinding.ExpandableItemBinding

class ExpandableItemViewHolder(
    binding: ExpandableItemBinding,
    clickListener: QuickstartItemClickListener
) :
    BaseQuickstartViewHolder<ExpandableItemModel, ExpandableItemBinding>(binding, clickListener) {
    override fun bindItem(model: ExpandableItemModel, position: Int) {
        super.bindItem(model, position)
        // The listener captures this bind's model and position, so it is set anew on every bind; a
        // recycled view then reports the item it now shows.
        binding.root.setOnClickListener { onItemRowClicked(model, position, it) }

        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            DimensionUtils.dpToPx(binding.root.context, if (model.isExpanded) 12 else 18)
        )

        binding.titleText.text = model.title
        binding.arrowIcon.rotation = if (model.isExpanded) 180f else 0f
        binding.selectableLayout.isSelected = model.isSelected
    }

    private fun onItemRowClicked(model: ExpandableItemModel, position: Int, view: View) {
        clickListener.onItemClick(model, position)
    }
}
