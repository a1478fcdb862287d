package app.report

import com.google.gson.annotations.SerializedName

/**
 * What an expanded report row shows: the times its timer ran, each a start and an end in seconds.
 */
class ReportItemDetail(
    @SerializedName("periods") val periods: List<Period> = emptyList()
) {
    class Period(
        @SerializedName("start") val start: Long = 0L,
        @SerializedName("end") val end: Long = 0L
    )
}
