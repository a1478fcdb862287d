/*
 * Adapter that shows every pipeline section with one TasksSectionViewHolder type. It builds each
 * holder from the inflated section layout and the header subject, drag manager and scroll listener
 * inherited from ItemsAdapter. Binding passes the item, its position, the drag and expand flags
 * and the section-check listener to the holder.
 */
package app.pipeline

import android.content.Context
import android.view.View
import android.view.ViewGroup
import caltarex.fieldmodel.ToggleListener
import app.pipelinemodel.PipelineSectionItem
import app.pipelinemodel.TasksSectionViewModel
import app.viewholders.SectionViewHolder
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.viewholder.TasksSectionViewHolder
import com.obviren.mobile.R

class TasksSectionAdapter(context: Context?, items: List<PipelineSectionItem<*, *, *, *>>) :
    ItemsAdapter<SectionViewHolder>(context, items) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val container = View.inflate(context, R.layout.customers_pipeline_section, null)
        val viewHolder: SectionViewHolder =
            TasksSectionViewHolder(container, viewType, headerBehaviorSubject, dragManager)
        viewHolder.setScrollListener(scrollListener)
        return viewHolder
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // Items are cast to TasksSectionViewModel, so any other item type at a bound position
        // throws ClassCastException.
        if (holder is TasksSectionViewHolder) {
            holder
                .bind(
                    items[position] as TasksSectionViewModel,
                    position,
                    isDragEnabled,
                    isExpanded,
                    dragManager,
                    mOnSectionCheckListener
                )
        }
    }

    /**
     * Read at bind time, so a listener set later reaches only holders bound after that.
     */
    var mOnSectionCheckListener: ToggleListener? = null

    fun setOnSectionCheckListener(onSectionCheckListener: ToggleListener) {
        mOnSectionCheckListener = onSectionCheckListener
    }
}
