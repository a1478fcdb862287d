package integration.facebook

/**
 * The profile connected to a channel, as the connection screen shows it: its name, avatar and Instagram user id.
 */
data class AccountInfo(
    val name: String,
    val avatarUrl: String,
    val instagramUserId: String
)
