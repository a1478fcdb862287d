/*
 * Turns an ActivitySummaryEntity into display items. Each start and end is copied as days, hours
 * and minutes and also folded into total minutes. Relative URLs get the domain's base URL in
 * front. Every entry's start time is added to the summary total in minutes. Entries past the
 * seventh are summed into one shared grouped item, which is averaged and appended last.
 */
package caltarex.activity

import caltarex.activitydata.ActivitySummaryEntity
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.repository.account.DomainManager
import com.obviren.mobile.R
import javax.inject.Inject

class ActivitySummaryMapper @Inject constructor(val domainManager: DomainManager) {
    // The first seven entries are listed on their own, the rest are averaged into one grouped item
    fun buildSummary(entity: ActivitySummaryEntity): ActivitySummary {
        val all = entity.items
        // Built even when unused; it only reaches the summary if there are more than seven
        // entries.
        val groupedActivity = ActivityItem().apply {
            isGrouped = true
            title = ResourceUtils.getString(R.string.others)
        }
        val summary = ActivitySummary()
        // Null or empty input yields an empty summary with total 0.
        if (!all.isNullOrEmpty()) {
            val size = all.size
            var total = 0

            for (i in 0 until size) {
                val summaryItem = all[i]
                if (i < 7) {
                    val activity = ActivityItem()
                    with(activity) {
                        days = summaryItem.start.days
                        hours = summaryItem.start.hours
                        minutes = summaryItem.start.minutes
                        endDays = summaryItem.end.days
                        endHours = summaryItem.end.hours
                        endMinutes = summaryItem.end.minutes
                        title = summaryItem.title
                        score = summaryItem.score
                        timestamp = summaryItem.timestamp
                        // Any URL not starting with "http" is treated as relative, e.g. "/a"
                        // becomes domainManager.getUrl() + "/a".
                        url = with(summaryItem.url) {
                            if (!startsWith("http")) {
                                domainManager.getUrl() + this
                            } else {
                                this
                            }
                        }
                        // Example: 1 day, 2 hours and 3 minutes gives 1440 + 120 + 3 = 1563.
                        startTotalMinutes = days * 60 * 24 + hours * 60 + minutes
                        endTotalMinutes = endDays * 60 * 24 + endHours * 60 + endMinutes
                    }
                    summary.items.add(activity)
                } else {
                    with(groupedActivity) {
                        days += summaryItem.start.days
                        hours += summaryItem.start.hours
                        minutes += summaryItem.start.minutes
                        endDays += summaryItem.end.days
                        endHours += summaryItem.end.hours
                        endMinutes += summaryItem.end.minutes
                        timestamp += summaryItem.timestamp
                    }
                }

                // Grouped entries count here too, so total covers every entry, not just the listed
                // seven.
                total += summaryItem.start.days * 24 * 60 + summaryItem.start.hours * 60 + summaryItem.start.minutes
            }

            if (all.size > 7) {
                with(groupedActivity) {
                    // Each field is averaged on its own by integer division before being
                    // recombined: start minutes 30 and 45 over two grouped entries give 75 / 2 =
                    // 37. The size check above keeps the divisor at least one.
                    days /= (all.size - 7)
                    hours /= (all.size - 7)
                    minutes /= (all.size - 7)
                    endDays /= (all.size - 7)
                    endHours /= (all.size - 7)
                    endMinutes /= (all.size - 7)
                    timestamp /= (all.size - 7)
                    startTotalMinutes = days * 60 * 24 + hours * 60 + minutes
                    endTotalMinutes = endDays * 60 * 24 + endHours * 60 + endMinutes
                }
                summary.items.add(groupedActivity)
            }

            summary.total = total
        }
        return summary
    }
}
