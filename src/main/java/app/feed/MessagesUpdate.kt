/*
 * Closed set of message-list update events: a full list replacement with a scroll flag, a difflib
 * patch, or single-message sends, updates, inserts and removals at list positions.
 */
package app.feed

sealed class MessagesUpdate {
    data class ForceUpdate<out T>(val messages: List<T>, val scroll: Boolean): MessagesUpdate()
    data class Patch<T>(val patch: com.github.difflib.patch.Patch<T>): MessagesUpdate()
    data class MessageSent<out T>(val message: T): MessagesUpdate()
    data class UpdateItem<out T>(val message: T): MessagesUpdate()
    data class AddMessageItem<out T>(val message: T, val position: Int): MessagesUpdate()
    data class UpdateMessageItem<out T>(val message: T, val position: Int): MessagesUpdate()
    data class RemoveItem(val position: Int): MessagesUpdate()
}
