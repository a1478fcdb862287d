/*
 * Holds a timer's spent time as text and a count, both zero by default.
 */
package caltarex.timer

data class TimerDetail(
    val spentTime: String = "00:00",
    val count: Long = 0L
)
