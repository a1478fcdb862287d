/*
 * Shows a FAQ entry whose title always appears and whose HTML answer appears only when the model
 * is expanded; a tap reports the title to the listener. The holder never changes expanded itself,
 * so the row changes only when it is bound again with an updated model.
 */
package caltarex.stories.holders

import android.os.Build
import android.text.Html
import android.view.View
import app.chat.icons.DimensionUtils
import app.helpcenter.resources.model.FaqItem
import app.databinding.FaqBinding
import partner.links.LinkActionListener
import partner.links.LinkClickMovement
import app.listeners.FaqClickListener

class ExpandableTextViewHolder(binding: FaqBinding, val linkListener: LinkActionListener, val actionListener: FaqClickListener) : BindingViewHolder<FaqItem, FaqBinding>(binding) {

    override fun bindModel(model: FaqItem, position: Int) {
        binding.body.movementMethod = LinkClickMovement(linkListener)
        binding.root.setOnClickListener { actionListener.onFaqClick(model.title) }
        binding.title.text = model.title

        // API 24 and later take a flags argument, where 0 is legacy mode; older releases have only
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.body.text = Html.fromHtml(model.response, 0)
        } else {
            binding.body.text = Html.fromHtml(model.response)
        }
        binding.title.setPadding(0, 0, 0, if (model.expanded) DimensionUtils.dpToPx(binding.root.context, 0f) else DimensionUtils.dpToPx(binding.root.context, 16f))
        binding.body.visibility = if (model.expanded) View.VISIBLE else View.GONE
        binding.expandIcon.rotation = if (model.expanded) 180f else 0f
    }
}
