package app.inbox.presentation

/**
 * The answer to adding a business page to a channel (read by AddIntegrationDeserializer): the channel, the page
 * id, the page's last error and its code, and whether the page is enabled.
 */
data class AuthResponse(
    val integration: String,
    val id: String,
    val lastError: String?,
    val errorCode: String?,
    val enabled: Boolean
)
