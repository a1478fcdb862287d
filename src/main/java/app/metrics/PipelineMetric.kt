package app.metrics

/**
 * Stages of opening the leads pipeline: start, data received from the backend, end (0 = not recorded).
 */
data class PipelineMetric(val startTime: Long, val dataReceived: Long, val endTime: Long) : Metric {
    override fun getStats(): String =
        "start: $startTime\nbackend: ${dataReceived - startTime}\ntotal: ${endTime - startTime}"
}
