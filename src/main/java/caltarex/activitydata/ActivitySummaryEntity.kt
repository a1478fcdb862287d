package caltarex.activitydata

import com.google.gson.annotations.SerializedName

/**
 * Gson model of an activity summary: its entries in the server's order; absent keys keep the
 * defaults.
 */
class ActivitySummaryEntity {

    @SerializedName("items")
    var items: List<Item>? = null

    class Item {
        @SerializedName("start")
        var start: Span = Span()

        @SerializedName("end")
        var end: Span = Span()

        @SerializedName("title")
        var title: String = ""

        @SerializedName("score")
        var score: Int = 0

        @SerializedName("timestamp")
        var timestamp: Long = 0

        // absolute, or relative to the account domain
        @SerializedName("url")
        var url: String = ""
    }

    /**
     * A point of an entry as days, hours and minutes, each as sent (not normalised).
     */
    class Span {
        @SerializedName("days")
        var days: Int = 0

        @SerializedName("hours")
        var hours: Int = 0

        @SerializedName("minutes")
        var minutes: Int = 0
    }
}
