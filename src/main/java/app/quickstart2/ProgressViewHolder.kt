/*
 * Binds a quickstart progress row: bar value, label and title text come from the model. The
 * model's single colour tints both the bar and the percentage label. The row always gets 16dp of
 * top padding and a 16dp top margin.
 */
package app.quickstart2

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.items.ProgressModel
import app.chat.icons.DimensionUtils
import app.styling.ViewStyler
import app.qa.ProgressItemViewHolder

class ProgressViewHolder(
    binding: ProgressItemViewHolder,
    onQuickstartExpandListener: QuickstartItemClickListener
) :
    BaseQuickstartViewHolder<ProgressModel, ProgressItemViewHolder>(binding, onQuickstartExpandListener) {
        override fun bindItem(model: ProgressModel, position: Int) {
            super.bindItem(model, position)

            binding.container.visibility = View.VISIBLE

            // 16dp is converted to pixels for this view's screen density before being used as top
            // padding.
            binding.root.setPadding(0, DimensionUtils.dpToPx(binding.root.context, 16), 0, 0)

            // The new params copy the current ones; the margin change only takes effect once they
            // are assigned back to layoutParams below.
            val params = ConstraintLayout.LayoutParams(binding.root.layoutParams)
            params.setMargins(0, DimensionUtils.dpToPx(binding.root.context, 16), 0, 0)

            binding.root.layoutParams = params

            binding.progressBar.progress = model.progress
            binding.container.visibility = View.VISIBLE
            binding.progressBar.progressTintList = ColorStateList.valueOf(model.color)
            binding.progressPercentageLabel.text = model.percentageText
            ViewStyler.applyTextColor(binding.progressPercentageLabel, model.color)
            binding.progressTitle.text = model.label
        }
    }
