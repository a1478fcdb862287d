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
 * The time picker row of a task: the same views as the date picker row, the check hidden.
 */
class TaskTimePickerFlexibleViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.date_range_icon)
    lateinit var icon: ImageView

    @BindView(R.id.date_range_value)
    lateinit var title: TextView

    @BindView(R.id.ib_date_range_check)
    lateinit var check: ImageView

    fun bindName(name: String) {
        title.text = name
    }

    init {
        ButterKnife.bind(this, itemView)
        check.visibility = View.GONE
    }
}
