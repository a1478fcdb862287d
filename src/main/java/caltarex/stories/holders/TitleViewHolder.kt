/*
 * Binds a TipItem by setting the tip text to its title.
 */
package caltarex.stories.holders

import app.helpcenter.resources.model.TipItem
import app.databinding.TipBinding

class TitleViewHolder(binding: TipBinding) : BindingViewHolder<TipItem, TipBinding>(binding) {

    override fun bindModel(model: TipItem, position: Int) {
        binding.tipText.text = model.title
    }
}
