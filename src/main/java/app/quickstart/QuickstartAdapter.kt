/*
 * Shows a checklist in a RecyclerView where each checklist item maps to a pair of adapter
 * positions in itemRanges. The pair's first position shows a header row and its second a content
 * row. getItemViewType and onBindViewHolder both map a position back to its item by searching
 * itemRanges, so the two lists must stay index-aligned. submitChecklist rebuilds both lists and
 * then dispatches a diff, and onCreateViewHolder builds the holder for each view type with the
 * constructor's listeners.
 */
package app.quickstart

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.checklist.ChecklistDiffCallback
import app.items.ExpandableItemModel as ChecklistItem
import app.checklist.ChecklistUtils
import app.items.HtmlTextModel as HtmlChecklistItem
import app.items.IntegrationModel as IntegrationChecklistItem
import app.items.ProgressModel as ProgressChecklistItem
import app.items.QuickstartModel as QuickstartChecklistItem
import app.items.VideoModel as VideoChecklistItem

import app.databinding.ExpandableItemBinding
import app.databinding.HtmlItemBinding as HtmlTextItemBinding
import app.databinding.IntegrationItemBinding
import app.qa.ProgressItemViewHolder as ProgressItemBinding
import app.databinding.QuickstartItemBinding
import app.databinding.VideoItemBinding

import app.quickstart2.BaseQuickstartViewHolder
import app.quickstart2.ExpandableItemViewHolder
import app.quickstart2.HtmlTextViewHolder
import app.quickstart2.IntegrationViewHolder
import app.quickstart2.OpenVideoListener
import app.quickstart2.ProgressViewHolder
import app.quickstart2.QuickstartButtonListener
import app.quickstart2.QuickstartItemClickListener
import app.quickstart2.QuickstartViewHolder
import app.quickstart2.VideoViewHolder

internal class QuickstartAdapter(
    private val clickListener: QuickstartItemClickListener,
    private val openVideoListener: OpenVideoListener,
    private val onAddUserClickListener: QuickstartButtonListener,
    private val integrationsListeners: IntegrationsListener
) : RecyclerView.Adapter<BaseQuickstartViewHolder<ChecklistItem, ViewBinding>>() {

    /**
     * Items in display order; checklist[i] belongs with itemRanges[i].
     */
    private val checklist: MutableList<ChecklistItem> = mutableListOf()
    /**
     * One (first, last) adapter-position pair per item, from ChecklistUtils.positionRanges.
     */
    private val itemRanges: MutableList<Pair<Int, Int>> = mutableListOf()

    override fun onBindViewHolder(holder: BaseQuickstartViewHolder<ChecklistItem, ViewBinding>, position: Int) {
        // Finds the item whose header or content position this is; the holder receives the item
        // and its item index, not the adapter position.
        val rangeIdx: Int = itemRanges.indexOfFirst { (first, last) -> first == position || last == position }
        holder.bindItem(checklist[rangeIdx], rangeIdx)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseQuickstartViewHolder<ChecklistItem, ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)

        val viewHolder = when (viewType) {
            TYPE_EXPANDABLE -> {
                val binding = ExpandableItemBinding.inflate(inflater, parent, false)
                ExpandableItemViewHolder(binding, clickListener)
            }

            TYPE_HTML_TEXT_ITEM -> {
                val binding = HtmlTextItemBinding.inflate(inflater, parent, false)
                HtmlTextViewHolder(binding, clickListener)
            }

            TYPE_VIDEO -> {
                val binding = VideoItemBinding.inflate(inflater, parent, false)
                VideoViewHolder(binding, clickListener, openVideoListener)
            }

            TYPE_INTEGRATION -> {
                val binding = IntegrationItemBinding.inflate(inflater, parent, false)
                IntegrationViewHolder(binding, clickListener, integrationsListeners)
            }

            TYPE_PROGRESS -> {
                val binding = ProgressItemBinding.inflate(inflater, parent, false)
                ProgressViewHolder(binding, clickListener)
            }

            TYPE_QUICKSTART -> {
                val binding = QuickstartItemBinding.inflate(inflater, parent, false)
                QuickstartViewHolder(binding, clickListener, onAddUserClickListener)
            }

            else -> {
                val message = "Unknown quickstart item type = $viewType"
                throw IllegalStateException(message)
            }
        }

        // Unchecked cast so every holder shares the generic type that bindItem is called through.
        return viewHolder as BaseQuickstartViewHolder<ChecklistItem, ViewBinding>
    }

    fun submitChecklist(newChecklist: List<ChecklistItem>) {
        // The snapshot is taken before clear because checklist is mutated in place and the diff
        // needs the old contents.
        val oldChecklist = checklist.toList()
        checklist.clear()
        itemRanges.clear()
        checklist.addAll(newChecklist)
        // The ranges are rebuilt from the new list before dispatch, so binds triggered by the diff
        // resolve positions against the new items.
        itemRanges.addAll(ChecklistUtils.positionRanges(checklist))
        val diffResult = DiffUtil.calculateDiff(ChecklistDiffCallback(oldChecklist, checklist))
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with ranges [(0,1),(2,3)], position 3 gives rangeIdx 1 and matches second, so a
        // VideoChecklistItem at checklist[1] gives TYPE_VIDEO (2). Position 2 matches first,
        // giving TYPE_PROGRESS for a ProgressChecklistItem and TYPE_EXPANDABLE otherwise.
        val rangeIdx: Int = itemRanges.indexOfFirst { (first, last) -> first == position || last == position }
        // The header check runs first, so a pair whose first and second are equal gets the header
        // type.
        return if (itemRanges[rangeIdx].first == position) {
            val header = checklist[rangeIdx]
            when (header) {
                is ProgressChecklistItem -> TYPE_PROGRESS
                else -> TYPE_EXPANDABLE
            }
        } else if (itemRanges[rangeIdx].second == position) {
            // Content rows are chosen by item class; an unlisted class yields -1, which
            // onCreateViewHolder rejects with IllegalStateException.
            when (checklist[rangeIdx]) {
                is HtmlChecklistItem -> TYPE_HTML_TEXT_ITEM
                is VideoChecklistItem -> TYPE_VIDEO
                is IntegrationChecklistItem -> TYPE_INTEGRATION
                is QuickstartChecklistItem -> TYPE_QUICKSTART
                else -> -1
            }
        } else {
            -1
        }
    }

    /**
     * Counted through ChecklistUtils.countPositions rather than checklist.size, since an item with
     * separate header and content rows covers two positions.
     */
    override fun getItemCount(): Int = ChecklistUtils.countPositions(checklist)

    companion object {

        // Each view-type id is distinct, and -1 is left for positions no branch matches.
        private const val TYPE_PROGRESS = 4
        private const val TYPE_EXPANDABLE = 0
        private const val TYPE_HTML_TEXT_ITEM = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_INTEGRATION = 3
        private const val TYPE_QUICKSTART = 5
    }
}
