package app.methods

import app.core.BaseHolder

/**
 * The socket's "authorized" reply, telling that the connection is signed in; read by Gson, so the protected constructor is only for it.
 */
class AuthorizedResponse protected constructor() : BaseHolder<Any>(null, 0, null, null)
