/*
 * Shows a QuoteItem's title as HTML in the quote text, with links handled through a
 * LinkClickMovement that wraps the given listener.
 */
package caltarex.stories.holders

import android.os.Build
import android.text.Html
import app.helpcenter.resources.model.QuoteItem
import app.databinding.QuoteBinding
import partner.links.LinkActionListener
import partner.links.LinkClickMovement

class LinkContentViewHolder(binding: QuoteBinding, val linkListener: LinkActionListener) : BindingViewHolder<QuoteItem, QuoteBinding>(binding) {

    override fun bindModel(model: QuoteItem, position: Int) {
        binding.quoteText.movementMethod = LinkClickMovement(linkListener)

        // The version check is needed because the two-argument fromHtml exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.quoteText.text = Html.fromHtml(model.title, 0)
        } else {
            binding.quoteText.setText(Html.fromHtml(model.title))
        }
    }
}
