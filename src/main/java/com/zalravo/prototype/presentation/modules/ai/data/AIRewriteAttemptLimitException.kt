package com.zalravo.prototype.presentation.modules.ai.data

import java.io.IOException

/**
 * The server refused more rewrite attempts. An IOException, so an interceptor may throw it.
 */
class AIRewriteAttemptLimitException(message: String? = null) : IOException(message)
