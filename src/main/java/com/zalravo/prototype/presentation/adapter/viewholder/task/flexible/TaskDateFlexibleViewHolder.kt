/*
 * Shows a plain text row. init binds the views, hides the check mark, sets a normal typeface and
 * applies a fixed left padding, and bindName later only sets the text.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

class TaskDateFlexibleViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.value)
    lateinit var title: TextView

    @BindView(R.id.ib_check)
    lateinit var check: ImageView

    fun bindName(name: String) = title.setText(name)

    init {
        ButterKnife.bind(this, itemView)
        check.visibility = View.GONE
        title.setTypeface(null, Typeface.NORMAL)
        title.setPadding(MODEL_OFFSET, title.paddingTop, title.paddingRight, title.paddingBottom)
    }

    companion object {
        /**
         * setPadding takes this as raw pixels, so the visible indent changes with screen density.
         */
        private const val MODEL_OFFSET = 24
    }
}
