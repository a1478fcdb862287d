/*
 * Base list holder that keeps the view binding for its root view and lets subclasses fill it from
 * one model.
 */
package caltarex.stories.holders

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.helpcenter.resources.model.TitleItem

abstract class BindingViewHolder<MODEL : TitleItem, VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bindModel(model: MODEL, position: Int)
}
