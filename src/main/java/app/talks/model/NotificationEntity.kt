package app.talks.model

import com.google.gson.annotations.SerializedName

/**
 * The entity a notification is about (a lead, a contact, a chat ...), by type and id.
 */
class NotificationEntity {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("title")
    var title: String? = null
}
