package app.chatusers

/**
 * A member of a direct or group chat as the device keeps it: its user id, its rank in the chat,
 * whether it takes part and whether it may write.
 */
class ChatUserItem(val id: String, val rank: Int, val enabled: Boolean, val canWrite: Boolean)
