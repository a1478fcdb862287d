package app.events

import com.google.gson.annotations.SerializedName

/**
 * An event on a dialog (talk) of a chat; autoCloseTime -1 means the dialog does not close by
 * itself.
 */
data class ChatEvent(
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("talk_id")
    val dialogId: Int,
    @SerializedName("auto_close_time")
    val autoCloseTime: Long,
    @SerializedName("talk_name")
    val talkName: String
) {
    val isAutoCloseEnabled: Boolean
        get() = autoCloseTime > 0
}
