/*
 * Renders a ContentItem's title as HTML text, with link taps routed through a LinkClickMovement
 * built on the given listener.
 */
package caltarex.stories.holders

import android.os.Build
import android.text.Html
import app.helpcenter.resources.model.ContentItem
import app.databinding.HtmlContentBinding
import partner.links.LinkActionListener
import partner.links.LinkClickMovement

class HtmlContentViewHolder(binding: HtmlContentBinding, val linkListener: LinkActionListener) : BindingViewHolder<ContentItem, HtmlContentBinding>(binding) {

    override fun bindModel(model: ContentItem, position: Int) {
        binding.htmlText.movementMethod = LinkClickMovement(linkListener)

        // Both branches parse the same title; only the API 24 call accepts the flags argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.htmlText.text = Html.fromHtml(model.title, 0)
        } else {
            binding.htmlText.setText(Html.fromHtml(model.title))
        }
    }
}
