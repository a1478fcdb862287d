/*
 * Shows a header title and sets its top margin according to where the holder sits in the adapter.
 */
package caltarex.stories.holders

import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.icons.DimensionUtils
import app.helpcenter.resources.model.HeaderItem
import app.qa.ResourceTitleBinding

class MarginViewHolder(binding: ResourceTitleBinding) : BindingViewHolder<HeaderItem, ResourceTitleBinding>(binding) {

    override fun bindModel(model: HeaderItem, position: Int) {
        binding.resourceTitle.text = model.title

        val params: ConstraintLayout.LayoutParams
        // Uses bindingAdapterPosition, not the position argument. The first row gets 16dp above it
        // and every other row gets 32dp, both with 14dp sides and no bottom margin.
        if (bindingAdapterPosition == 0) {
            params = ConstraintLayout.LayoutParams(binding.root.layoutParams)
            params.setMargins(DimensionUtils.dpToPx(binding.root.context, 14f), DimensionUtils.dpToPx(binding.root.context, 16f), DimensionUtils.dpToPx(binding.root.context,14f), 0)
        } else {
            params = ConstraintLayout.LayoutParams(binding.root.layoutParams)
            params.setMargins(DimensionUtils.dpToPx(binding.root.context, 14f), DimensionUtils.dpToPx(binding.root.context, 32f), DimensionUtils.dpToPx(binding.root.context, 14f), 0)
        }
        // Assigning the new params is what applies the margins to the view.
        binding.root.layoutParams = params
    }
}
