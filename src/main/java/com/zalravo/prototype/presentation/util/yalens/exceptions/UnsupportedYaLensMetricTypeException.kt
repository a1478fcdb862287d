/*
 * Raised for a metric type with no handling, naming that type.
 */
package com.zalravo.prototype.presentation.util.yalens.exceptions

class UnsupportedYaLensMetricTypeException(type: String) : IllegalStateException("Unsupported metric type: $type")
