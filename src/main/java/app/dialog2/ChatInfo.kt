package app.dialog2

import com.google.gson.annotations.SerializedName

/**
 * A dialog (talk) of a chat: its number, its status (1 is closed) and whether it is open.
 */
data class ChatInfo(
    @SerializedName("chat_id")
    val chatId: String? = null,
    @SerializedName("talk_id")
    val dialogId: Int = -1,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("is_opened")
    val isOpen: Boolean = false
)
