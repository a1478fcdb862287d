/*
 * Tells whether quoted content is sent as a reply or forward.
 */
package caltarex.chat

enum class ReplyType {
    REPLY, FORWARD
}
