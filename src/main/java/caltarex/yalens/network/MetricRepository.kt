/*
 * Contract for sending a Metric to a URL chosen by the caller, returning nothing.
 */
package caltarex.yalens.network

import app.metrics.Metric

interface MetricRepository {
    fun sendMetric(url: String, metric: Metric)
}
