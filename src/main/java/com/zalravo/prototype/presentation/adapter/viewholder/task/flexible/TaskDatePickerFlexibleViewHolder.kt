/*
 * Shows a date range row with its check mark hidden and the whole item indented on the left.
 * bindName only sets the title text, and the icon view is bound but never changed here.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

class TaskDatePickerFlexibleViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.date_range_icon)
    lateinit var icon: AppCompatImageView

    @BindView(R.id.date_range_value)
    lateinit var title: TextView

    @BindView(R.id.ib_date_range_check)
    lateinit var checkView: ImageView

    fun bindName(name: String) {
        title.text = name
    }

    init {
        ButterKnife.bind(this, itemView)
        checkView.visibility = View.GONE
        // 65 is passed as pixels, and the other three paddings keep their values from the layout.
        itemView.setPadding(65, itemView.paddingTop, itemView.paddingRight, itemView.paddingBottom)
    }
}
