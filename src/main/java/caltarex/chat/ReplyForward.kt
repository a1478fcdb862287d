/*
 * Gson-mapped forward payload; fromReplyForward builds a reply preview from its first message
 * only.
 */
package caltarex.chat

import com.google.gson.annotations.SerializedName

data class ReplyForward(
    @SerializedName("messages_ids") private val messagesIds: List<String>?,
    @SerializedName("messages")     val chatMessages: List<ChatMessage>?,
    @Transient                      val quoteModel: ReplyToModel?
)
