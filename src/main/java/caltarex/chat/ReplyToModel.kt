/*
 * Display-ready reply preview: message id, author name, preview text.
 */
package caltarex.chat

data class ReplyToModel(
    val messageId: String,
    val author: String,
    val message: String
)
