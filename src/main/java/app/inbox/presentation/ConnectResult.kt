package app.inbox.presentation

/**
 * The answer to finishing a channel's authorisation: the integration uuid to push for, or the error.
 */
data class ConnectResult(
    val data: String? = null,
    val error: String? = null
)
