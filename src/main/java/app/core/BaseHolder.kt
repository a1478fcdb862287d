package app.core

/**
 * A socket message as read from JSON: its method, request id, error and payload.
 */
open class BaseHolder<T>(
    val method: String?,
    val id: Int,
    val error: String?,
    val data: T?
)
