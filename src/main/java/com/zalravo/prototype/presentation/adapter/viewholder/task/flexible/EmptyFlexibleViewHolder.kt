/*
 * Holds a header row whose caption view is shown or hidden by bindTitle. The views are bound in
 * init, so the caption exists before any bind call.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

class EmptyFlexibleViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.caption)
    lateinit var title: TextView

    // Only toggles the header's visibility; the text itself is not set here
    fun bindTitle(title: String?) {
        // Null and empty titles both hide the caption with GONE, so the header takes no space.
        if (!title.isNullOrEmpty()) {
            this.title.visibility = View.VISIBLE
        } else {
            this.title.visibility = View.GONE
        }
    }

    init {
        ButterKnife.bind(this, itemView)
    }
}
