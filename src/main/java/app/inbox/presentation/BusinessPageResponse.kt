package app.inbox.presentation

/**
 * A business page of a connected messenger profile, whether it is enabled, and why it was disconnected.
 */
data class BusinessPageResponse(
    val id: String,
    val name: String,
    val cover: String,
    val enabled: Boolean,
    val disconnectReason: String?,
    val username: String?
)
