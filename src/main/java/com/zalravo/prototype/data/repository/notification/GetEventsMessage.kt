package com.zalravo.prototype.data.repository.notification

import com.google.gson.annotations.SerializedName

/**
 * A socket message that subscribes to ("subscribe") or leaves ("unsubscribe") the events feed.
 */
class GetEventsMessage(
    @SerializedName("action") val action: String = "subscribe"
) {
    @SerializedName("type")
    val type: String = "events"
}
