package common.api

import app.chats.EmbeddedList
import com.google.gson.annotations.SerializedName

/**
 * The answer to an action on inbox items or talks (read, delete, close): how many items it touched.
 */
class InboxActionResponse {
    @SerializedName("count")
    var count: Int = 0
    @SerializedName("_embedded")
    var embedded: EmbeddedList = EmbeddedList()
}
