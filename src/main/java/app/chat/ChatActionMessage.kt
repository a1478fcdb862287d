package app.chat

import com.google.gson.annotations.SerializedName

/**
 * A chat action sent over the messenger socket (e.g. "CHAT_LEAVE"); equal actions are one message.
 */
data class ChatActionMessage(@SerializedName("action") val action: String)
