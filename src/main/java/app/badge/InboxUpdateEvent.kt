package app.badge

/**
 * What a load of the inbox or a chat, or the inbox connection, ended in: a page came (STATUS_OK),
 * nothing more came (NO_CONTENT), the users were put in place of an empty list (USERS_ADD,
 * USERS_EMPTY), the connection went or came back, or a chat could not be reached or written to.
 */
enum class InboxUpdateEvent {
    STATUS_OK,
    NO_CONTENT,
    OFFLINE,
    ONLINE,
    RECONNECT,
    SOCKET_DOWN,
    WS_CONNECTION_FAILED,
    USERS_ADD,
    USERS_EMPTY,
    CHAT_ID_FAILED,
    DIRECT_CHAT_DISABLED,
    FAILED_SEND
}
