package app.methods

import app.core.BaseHolder

/**
 * The socket's "pong" reply to a ping; read by Gson, so the protected constructor is only for it.
 */
class PongResponse protected constructor() : BaseHolder<Any>(null, 0, null, null)
