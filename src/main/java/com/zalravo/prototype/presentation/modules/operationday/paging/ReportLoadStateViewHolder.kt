/*
 * Footer holder for a paged RecyclerView that shows a progress container only while a page load
 * runs. create inflates the list_footer layout, the constructor binds the container through
 * ButterKnife, and updateLoadState switches its visibility for each new LoadState.
 */
package com.zalravo.prototype.presentation.modules.operationday.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.obviren.mobile.R

class ReportLoadStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.progressContainer)
    lateinit var progressContainer: RelativeLayout

    init {
        ButterKnife.bind(this, itemView)
    }
    fun updateLoadState(loadState: androidx.paging.LoadState) {
        // The progress footer is only shown while the next page is loading
        progressContainer.setVisibility(if (loadState is androidx.paging.LoadState.Loading) View.VISIBLE else View.GONE)
    }

    companion object {
        fun create(parent: ViewGroup): ReportLoadStateViewHolder {
            // Passing parent with attachToRoot false gives the view the parent's layout params and
            // leaves attaching it to the RecyclerView.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_footer, parent, false)
            return ReportLoadStateViewHolder(itemView)
        }
    }
}
