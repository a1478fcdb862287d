/*
 * Holds the check icon and value text of a preset segment row, bound by ButterKnife at
 * construction; the class is open so subclasses can reuse these views.
 */
package com.zalravo.prototype.presentation.adapter.lead.flexible.filter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

open class PresetSegmentViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.check)
    lateinit var check: ImageView

    @BindView(R.id.value)
    lateinit var value: TextView

    init {
        ButterKnife.bind(this, view)
    }

}
