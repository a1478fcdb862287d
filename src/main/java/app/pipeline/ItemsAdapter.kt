package app.pipeline

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.leads.adapter.PipelineDragItem
import app.pipelinemodel.PipelineSectionItem
import app.viewholders.SectionViewHolder
import rx.subjects.PublishSubject

/**
 * The columns of a pipeline board. Column headers report their taps (position, and whether the
 * tap was long) through headerBehaviorSubject, which calls the section listeners.
 */
abstract class ItemsAdapter<VH : SectionViewHolder>(val context: Context?, items: List<PipelineSectionItem<*, *, *, *>>) :
    RecyclerView.Adapter<VH>() {

    /** What a board needs for dragging rows: the dragged row's view. */
    class DragManager {
        var dragItem: PipelineDragItem? = null
    }

    val items = ArrayList<PipelineSectionItem<*, *, *, *>>(items)
    val headerBehaviorSubject: PublishSubject<Pair<Int, Boolean>> = PublishSubject.create()
    val dragManager = DragManager()
    var scrollListener: RecyclerView.OnScrollListener? = null
    /** Rows are not dragged between columns. */
    val isDragEnabled = false
    val isExpanded = true
    var initialColumn = 0
        private set

    private var onSectionClickListener: ((Int) -> Unit)? = null
    private var onSectionLongClickListener: ((Int) -> Unit)? = null

    init {
        headerBehaviorSubject.subscribe { (position, longClick) ->
            if (longClick) onSectionLongClickListener?.invoke(position) else onSectionClickListener?.invoke(position)
        }
    }

    fun setOnSectionClickListener(listener: (Int) -> Unit) {
        onSectionClickListener = listener
    }

    fun setOnSectionLongClickListener(listener: (Int) -> Unit) {
        onSectionLongClickListener = listener
    }

    fun setDragItem(dragItem: PipelineDragItem) {
        dragManager.dragItem = dragItem
    }

    fun setInitialColumn(column: Int) {
        initialColumn = column
    }

    fun setSections(sections: List<PipelineSectionItem<*, *, *, *>>) {
        items.clear()
        items.addAll(sections)
        notifyDataSetChanged()
    }

    /** Columns keep their place; a changed number of columns redraws them all. */
    fun updateSections(sections: List<PipelineSectionItem<*, *, *, *>>) {
        val sameColumns = sections.size == items.size
        items.clear()
        items.addAll(sections)
        if (sameColumns) notifyItemRangeChanged(0, items.size) else notifyDataSetChanged()
    }

    fun getColumnCount(): Int = items.size

    fun updateColumn(column: Int) {
        notifyItemChanged(column)
    }

    fun removeItemAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
