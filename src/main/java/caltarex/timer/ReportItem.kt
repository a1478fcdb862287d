package caltarex.timer

import app.operationday.ExpandState
import app.report.ReportItemDetail

/**
 * A row of the operation-day report: an entity's entry, or the row that adds one.
 */
sealed class ReportItem {

    class Entry(
        val recordId: String?,
        val entityId: String,
        val entityTypeName: String,
        val name: String,
        var duration: Long,
        var durationText: String,
        var timerData: TimerDetail?
    ) : ReportItem() {
        var isSelected = false
        var expandState = ExpandState.COLLAPSED
        var isLoading = false
        var isDetailLoaded = false
        var detail: ReportItemDetail? = null
    }

    object Add : ReportItem()
}
