/*
 * Gson-mapped record of one message: its id, the event it belongs to, its text and optional media.
 */
package app.events

import com.google.gson.annotations.SerializedName

data class EventMessage(
    @SerializedName("id") val id: String,
    @SerializedName("event_id") val eventId: String,
    @SerializedName("text") val text: String,
    @SerializedName("media") val media: String?
)
