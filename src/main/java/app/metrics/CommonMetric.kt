package app.metrics

/**
 * An inbox or pipeline measurement with the user, account and app it was taken in.
 */
data class CommonMetric(
    val country: String?,
    val userId: Long,
    val accountId: Int,
    val type: String,
    val countryPrefix: String,
    val metricStages: Metric,
    val appVersion: String
) : Metric {
    override fun getStats(): String = "type: $type\n${metricStages.getStats()}"
}
