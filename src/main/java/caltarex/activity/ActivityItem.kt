package caltarex.activity

import app.leads.LeadEntity

class ActivityItem : LeadEntity {
    override fun getId(): String = itemId
    var days: Int = 0
    var hours: Int = 0
    var minutes: Int = 0
    var endDays: Int = 0
    var endHours: Int = 0
    var endMinutes: Int = 0

    // Days, hours and minutes of the start and of the end, each combined into minutes
    var startTotalMinutes: Int = 0
    /**
     * For example, 1 day, 2 hours and 5 minutes gives 1440 + 120 + 5 = 1565.
     */
    var endTotalMinutes: Int = 0

    var timestamp: Long = 0
    var score: Int = 0
    var title: String = ""
    private var itemId: String = ""
    var url: String = ""
    /**
     * ActivitySummaryMapper sets this on the averaged "others" entry.
     */
    var isGrouped: Boolean = false
}
