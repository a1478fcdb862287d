package app.adduser

/**
 * The outcome of a users request that the screen tells of: success, or the message to show
 * (messageId, a string resource; 0 for none).
 */
class UsersError(val isSuccess: Boolean, val title: String?, val message: String?, val messageId: Int)
