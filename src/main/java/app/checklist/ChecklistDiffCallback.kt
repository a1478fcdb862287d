package app.checklist

import androidx.recyclerview.widget.DiffUtil
import app.items.ExpandableItemModel

/**
 * Compares two checklists row by row (adapter positions, see ChecklistUtils). A row is the same
 * row when it is the same part (header or content) of an entry of the same kind and title; its
 * contents are the same when that entry is equal.
 */
class ChecklistDiffCallback(
    private val oldChecklist: List<ExpandableItemModel>,
    private val newChecklist: List<ExpandableItemModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = ChecklistUtils.countPositions(oldChecklist)

    override fun getNewListSize(): Int = ChecklistUtils.countPositions(newChecklist)

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val (oldIndex, oldIsHeader) = ChecklistUtils.entryAt(oldChecklist, oldItemPosition) ?: return false
        val (newIndex, newIsHeader) = ChecklistUtils.entryAt(newChecklist, newItemPosition) ?: return false
        val oldItem = oldChecklist[oldIndex]
        val newItem = newChecklist[newIndex]
        return oldIsHeader == newIsHeader && oldItem.javaClass == newItem.javaClass && oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val (oldIndex, _) = ChecklistUtils.entryAt(oldChecklist, oldItemPosition) ?: return false
        val (newIndex, _) = ChecklistUtils.entryAt(newChecklist, newItemPosition) ?: return false
        return oldChecklist[oldIndex] == newChecklist[newIndex]
    }
}
