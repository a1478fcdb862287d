package com.zalravo.prototype.presentation.modules.leads.pipeline.customview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A pipeline board: its columns side by side, scrolled sideways; the column that the board settles
 * on is reported as selected.
 */
class PipelineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    interface PipelineListener {
        fun onDragEnded(dragItem: Any, column: Int, row: Int)
        fun onDragStarted(dragItem: Any, column: Int, row: Int)
        fun onColumnSelected(column: Int)
    }

    private val columns = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private var pipelineListener: PipelineListener? = null
    private var snapDragItemToTouch = false

    init {
        layoutManager = columns
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val column = columns.findFirstCompletelyVisibleItemPosition()
                if (newState == SCROLL_STATE_IDLE && column != NO_POSITION) {
                    pipelineListener?.onColumnSelected(column)
                }
            }
        })
    }

    fun setPipelineListener(listener: PipelineListener?) {
        pipelineListener = listener
    }

    /** Whether a dragged row is held at the touch point (rather than where it was grabbed). */
    fun setSnapDragItemToTouch(snap: Boolean) {
        snapDragItemToTouch = snap
    }

    fun scrollToColumn(column: Int, smooth: Boolean) {
        if (smooth) smoothScrollToPosition(column) else scrollToPosition(column)
    }
}
