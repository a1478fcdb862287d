/*
 * Shows a segment container as tags in one row. Names and colors are mapped in the same order, so
 * index i of each list describes the same segment.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import caltarex.messenger.SegmentContainer
import app.chat.icons.DimensionUtils2

import butterknife.BindView
import butterknife.ButterKnife

import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView

class SegmentsContainerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(1610579991)
    lateinit var tagContainerView: TagsContainerView

    init {
        ButterKnife.bind(this, this.itemView)
    }

    fun bindSegments(tagsContainer: SegmentContainer) {
        val map = tagsContainer.segments.map { it.name }
        // A "#" is put before each stored color string.
        val colors = tagsContainer.segments.map { "#" + it.color }
        this.tagContainerView.setSegmentMode(true)
        this.tagContainerView.setTags(map, colors)
        this.tagContainerView.setViewMode(2)
        // GONE rather than INVISIBLE means a segment list with no entries takes no space in the
        // list. The tags are still passed to the view before this.
        if (map.isEmpty()) {
            this.itemView.visibility = View.GONE
        } else {
            this.itemView.visibility = View.VISIBLE
        }
        // Returning true consumes the long press, so no click follows it.
        this.itemView.setOnLongClickListener {
            DimensionUtils2.showToast(itemView.context, map.toString())
            true
        }
    }
}
