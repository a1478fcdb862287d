package com.zalravo.prototype.presentation.modules.ai.data

import java.io.IOException

/**
 * The device refuses AI requests while the local limit is set. An IOException, so an interceptor may throw it.
 */
class AILocalLimitException(message: String? = null) : IOException(message)
