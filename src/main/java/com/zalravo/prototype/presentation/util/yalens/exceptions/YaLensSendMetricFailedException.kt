/*
 * Wraps the cause of a failed metric send as an IOException.
 */
package com.zalravo.prototype.presentation.util.yalens.exceptions

import java.io.IOException

class YaLensSendMetricFailedException(reason: Throwable) : IOException(reason)
