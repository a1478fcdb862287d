package app.metrics

/**
 * Stages of opening the inbox talks list: start, data received from the backend, end (0 = not recorded).
 */
data class InboxMetric(val startTime: Long, val dataReceived: Long, val endTime: Long) : Metric {
    override fun getStats(): String =
        "start: $startTime\nbackend: ${dataReceived - startTime}\ntotal: ${endTime - startTime}"
}
