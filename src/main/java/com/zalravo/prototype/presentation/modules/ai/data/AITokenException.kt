package com.zalravo.prototype.presentation.modules.ai.data

import java.io.IOException

/**
 * No token for the AI services is stored. An IOException, so an interceptor may throw it.
 */
class AITokenException(message: String? = null) : IOException(message)
