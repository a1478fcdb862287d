package app.metrics

/**
 * Body of the YaLens metric upload.
 */
data class MetricRequest(val metric: Metric)
