package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.view.View
import android.widget.ImageView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

/**
 * The time row of a task: the same views as the date row, the check hidden.
 */
class TaskTimeFlexibleViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.value)
    lateinit var title: TextView

    @BindView(R.id.ib_check)
    lateinit var check: ImageView

    fun bindName(name: String) = title.setText(name)

    init {
        ButterKnife.bind(this, itemView)
        check.visibility = View.GONE
    }
}
