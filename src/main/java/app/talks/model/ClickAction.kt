package app.talks.model

import app.notifications.NotificationEvent
import com.google.gson.annotations.SerializedName

/**
 * What a notification or one of its buttons opens: the id of an entity, a chat, a URL or an event.
 * The title, style and icon are only used when it is shown as a button.
 */
class ClickAction {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("style")
    var style: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("lead")
    var lead: String? = null

    @SerializedName("task")
    var task: String? = null

    @SerializedName("contact")
    var contact: String? = null

    @SerializedName("company")
    var company: String? = null

    @SerializedName("customer")
    var customer: String? = null

    @SerializedName("chat_group")
    var chatGroup: String? = null

    @SerializedName("chat_direct")
    var chatDirect: String? = null

    @SerializedName("bot")
    var bot: String? = null

    @SerializedName("unsorted")
    var unsorted: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("event")
    var event: NotificationEvent? = null

    @SerializedName("tasks")
    var tasks: Boolean = false
}
