package app.subscription

/**
 * A file attached to a mail being written: its name, its size as shown, and its upload state.
 */
class Attachment(
    val name: String?,
    val size: String?,
    val isInProgress: Boolean,
    val isUploading: Boolean,
    val isError: Boolean,
    val isRetryable: Boolean
)
