package app.talks.model

import com.google.gson.annotations.SerializedName

/**
 * The click action of a notification and its extra buttons. With readOnShow the notification is
 * marked read as soon as it is shown.
 */
class NotificationActions {
    @SerializedName("click")
    var action: ClickAction? = null

    @SerializedName("buttons")
    var buttons: List<ClickAction>? = null

    @SerializedName("read_on_show")
    var isReadOnShow: Boolean = false
}
