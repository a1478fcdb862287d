package app.checklist

import app.items.ExpandableItemModel
import app.items.ProgressModel

/**
 * Adapter positions of the quickstart checklist. Each entry takes its header row and, below it,
 * its content row (shown or hidden by the entry's expanded state); the progress entry is a single
 * row.
 */
object ChecklistUtils {

    /**
     * How many rows the entry takes: 1 for the progress row, 2 (header and content) otherwise.
     */
    fun rowCount(item: ExpandableItemModel): Int = if (item is ProgressModel) 1 else 2

    /**
     * One (first, last) pair of adapter positions per entry, in the list's order. For example
     * [progress, video] gives [(0,0),(1,2)].
     */
    fun positionRanges(checklist: List<ExpandableItemModel>): List<Pair<Int, Int>> {
        val ranges = ArrayList<Pair<Int, Int>>(checklist.size)
        var position = 0
        checklist.forEach { item ->
            val count = rowCount(item)
            ranges.add(Pair(position, position + count - 1))
            position += count
        }
        return ranges
    }

    /**
     * The number of adapter positions the whole checklist takes.
     */
    fun countPositions(checklist: List<ExpandableItemModel>): Int = checklist.sumOf { rowCount(it) }

    /**
     * The entry index and whether the position is the entry's header, or null past the end.
     */
    fun entryAt(checklist: List<ExpandableItemModel>, position: Int): Pair<Int, Boolean>? {
        positionRanges(checklist).forEachIndexed { index, (first, last) ->
            if (position in first..last) {
                return Pair(index, position == first)
            }
        }
        return null
    }
}
