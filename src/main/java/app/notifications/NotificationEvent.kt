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
}
