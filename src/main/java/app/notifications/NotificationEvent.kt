package app.notifications

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * An app event that a notification button fires, e.g. "amo:task:complete", with its data.
 */
class NotificationEvent {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("data")
    var data: Map<String, Any>? = null

    /**
     * The event data as a JSON object string; "{}" without data.
     */
    val dataJson: String
        get() = Gson().toJson(data ?: emptyMap<String, Any>())

    /**
     * For an event of the event feed pushed over the socket: the notification carrying the event.
     */
    @SerializedName("notification")
    var notification: EventNotification? = null

    /** The notification of a pushed feed event; model is the event itself. */
    class EventNotification {
        @SerializedName("model")
        var model: com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel? = null
    }
}
