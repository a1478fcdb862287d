/*
 * Pairs a message id with a reaction string as a plain value holder.
 */
package app.chat.popup

class MessageReaction(val messageId: String, val reaction: String)
