/*
 * Holds the mapped activity items and their total in minutes, filled by ActivitySummaryMapper.
 */
package caltarex.activity

class ActivitySummary {
    val items: MutableList<ActivityItem> = ArrayList()

    var total: Int = 0
}
