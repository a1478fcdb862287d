package app.talks.model

import com.google.gson.annotations.SerializedName

/**
 * What a notification shows: title, subtitle, text rows, avatar and actions.
 */
class NotificationBody {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("fields")
    var fields: MutableList<BodyField> = ArrayList()

    @SerializedName("icon")
    var icon: AvatarInfo? = null

    @SerializedName("actions")
    var actions: NotificationActions? = null
}
