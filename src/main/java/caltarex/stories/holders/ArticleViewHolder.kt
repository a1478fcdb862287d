/*
 * Binds a CounterItem into an article row: the image comes from its index as a drawable resource,
 * the text comes from its title, and taps report its total.
 */
package caltarex.stories.holders

import app.listeners.ArticleClickListener
import app.helpcenter.resources.model.CounterItem
import app.databinding.ArticleBinding

class ArticleViewHolder(binding: ArticleBinding, val articleClickListener: ArticleClickListener) : BindingViewHolder<CounterItem, ArticleBinding>(binding) {

    override fun bindModel(model: CounterItem, position: Int) {
        binding.root.setOnClickListener { articleClickListener.onArticleClick(model.total) }
        binding.articleImage.setImageResource(model.index)
        binding.articleText.setText(model.title)
    }
}
