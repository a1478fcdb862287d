/*
 * Gson-mapped reply reference (message id and message). Gson skips the transient quoteModel.
 */
package caltarex.chat

import com.google.gson.annotations.SerializedName

data class ReplyToEntity(
    @SerializedName("message_id") val messageId: String?,
    @SerializedName("message")    val chatMessage: ChatMessage?,
    @Transient                    val quoteModel: ReplyToModel? = null
)
