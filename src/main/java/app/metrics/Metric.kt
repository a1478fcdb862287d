package app.metrics

/**
 * One performance measurement sent to YaLens; getStats gives its fields as readable lines for the log.
 */
interface Metric {
    fun getStats(): String
}
