package app.events.model

import com.google.gson.annotations.SerializedName

/**
 * One kind of event of the event feed, keyed in the types map by its key. typeId is the event's
 * numeric type; code is the notification code that type 24 events are matched by; name is the
 * caption shown for it.
 */
data class EventType(
    @SerializedName("id") val typeId: Int,
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?
)
