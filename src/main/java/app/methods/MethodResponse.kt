package app.methods

import app.core.BaseHolder

/**
 * A socket reply to a method call: its method, request id, error and payload, as every socket
 * message read from JSON carries them.
 */
typealias MethodResponse<T> = BaseHolder<T>
