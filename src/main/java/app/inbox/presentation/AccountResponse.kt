package app.inbox.presentation

/**
 * The profile connected to a messenger channel: its id, name and avatar address.
 */
data class AccountResponse(
    val instagramUserId: String,
    val accountName: String,
    val avatarUrl: String
)
