package app.methods

import app.core.BaseHolder

/**
 * The socket's "message_sent" reply, telling that a sent message reached the server; read by Gson, so the protected constructor is only for it.
 */
class MessageSentResponse protected constructor() : BaseHolder<Any>(null, 0, null, null)
