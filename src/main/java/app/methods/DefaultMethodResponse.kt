package app.methods

import app.core.BaseHolder

/**
 * A socket reply to any method that has no reply class of its own; read by Gson, so the protected constructor is only for it.
 */
class DefaultMethodResponse protected constructor() : BaseHolder<Any>(null, 0, null, null)
