/*
 * Binds a quickstart row with a description and an action button. A tap on the button either
 * expands an item by the model's expandId or fires one of four fixed actions chosen by the row's
 * position.
 */
package app.quickstart2

import app.items.QuickstartModel
import app.databinding.QuickstartItemBinding

class QuickstartViewHolder(
    binding: QuickstartItemBinding,
    clickListener: QuickstartItemClickListener,
    onQuickstartButtonClick: QuickstartButtonListener
) : BaseQuickstartViewHolder<QuickstartModel, QuickstartItemBinding>(binding, clickListener) {

    private val quickstartButtonListener: QuickstartButtonListener = onQuickstartButtonClick

    override fun bindItem(model: QuickstartModel, position: Int) {
        super.bindItem(model, position)

        binding.actionButton.setText(model.buttonText)
        binding.descriptionText.setText(model.description)

        binding.actionButton.setOnClickListener {
            // An expandId of -1 means there is nothing to expand. Positions 3 to 6 then map to the
            // first to fourth action, so a tap at position 5 calls onThirdActionClick and a tap at
            // any other position does nothing. The position is the one captured at bind time.
            if (model.expandId == -1) {
                when (position) {
                    3 -> quickstartButtonListener.onFirstActionClick()
                    4 -> quickstartButtonListener.onSecondActionClick()
                    5 -> quickstartButtonListener.onThirdActionClick()
                    6 -> quickstartButtonListener.onFourthActionClick()
                }
            } else {
                quickstartButtonListener.onItemExpand(model.expandId)
            }
        }
    }

    companion object
}
