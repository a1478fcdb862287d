package app.chats

import com.google.gson.annotations.SerializedName

/**
 * What the server answers to an inbox action: the ids it acted on, and whether the unread counter changed.
 */
class EmbeddedList {

    @SerializedName("ids")
    var ids: List<String> = emptyList()

    @SerializedName("update_counter")
    var updateCounter: Boolean = false

    fun shouldUpdateCounter(): Boolean = updateCounter
}
