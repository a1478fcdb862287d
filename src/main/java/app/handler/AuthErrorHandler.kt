package app.handler

/**
 * A back-press handler an activity asks in turn; true consumes the press.
 */
fun interface AuthErrorHandler {
    fun consumeBackPress(): Boolean
}
