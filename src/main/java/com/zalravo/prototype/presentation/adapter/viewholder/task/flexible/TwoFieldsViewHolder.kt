/*
 * Looks up the caption and value text views in the row once, when the holder is built; bind then
 * sets both texts on each call.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

/**
 * A row of a caption and its value.
 */
class TwoFieldsViewHolder(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.caption)
    lateinit var caption: TextView

    @BindView(R.id.value)
    lateinit var value: TextView

    fun bind(caption: String?, value: String?) {
        this.caption.text = caption
        this.value.text = value
    }

    init {
        // Fills the lateinit caption and value from itemView; reading either before this would
        // throw.
        ButterKnife.bind(this, itemView)
    }
}
