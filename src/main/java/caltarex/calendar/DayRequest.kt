package caltarex.calendar

import app.filtermodel.Filter
import org.joda.time.DateTime

/**
 * A request to load the tasks of the day between startDate and endDate under the given filter
 * (none when null).
 */
data class DayRequest(val filter: Filter?, val startDate: DateTime, val endDate: DateTime)
