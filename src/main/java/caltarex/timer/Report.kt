package caltarex.timer

import com.google.gson.annotations.SerializedName

/**
 * The operation day's summary, in seconds: when it started, when it ended (-1 when not reported)
 * and the time spent on the report's entities.
 */
class Report(
    @SerializedName("start_time") val startTime: Long = 0L,
    @SerializedName("end_time") val endTime: Long = -1L,
    @SerializedName("sum_time") var sumTime: Long = 0L
)
