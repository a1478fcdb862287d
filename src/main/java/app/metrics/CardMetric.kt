/*
 * Holds the timestamps of opening a lead card and its feed, and of the card, timeline, merge and
 * subscription requests, each request with its own nested per-phase Metric. getStats turns these
 * into readable spans, each end minus start. The country, user, account, version and
 * after-card/after-feed fields are carried but not printed.
 */
package app.metrics

/**
 * Stages of opening a lead card and its feed, with the coarse and per-phase timings of the four
 * requests it makes.
 */
data class CardMetric(
    val country: String?,
    val userId: Long,
    val accountId: Int,
    val openLeadStart: Long,
    val openFeedEnd: Long,
    val networkCardStart: Long,
    val networkCardSecondStage: Long,
    val networkCardEnd: Long,
    val networkCardMetrics: Metric,
    val networkTimelineStart: Long,
    val networkTimelineSecondStage: Long,
    val networkTimelineEnd: Long,
    val networkTimelineMetrics: Metric,
    val networkMergeStart: Long,
    val networkMergeSecondStage: Long,
    val networkMergeEnd: Long,
    val networkMergeMetrics: Metric,
    val networkSubscriptionStart: Long,
    val networkSubscriptionSecondStage: Long,
    val networkSubscriptionEnd: Long,
    val networkSubscriptionMetrics: Metric,
    val openCardAfterFeed: Long,
    val openFeedAfterCard: Long,
    val openCardAfterFeedData: Long,
    val openFeedAfterCardData: Long,
    val countryPrefix: String,
    val appVersion: String
) : Metric {
    /**
     * For example, openLeadStart 1000 and openFeedEnd 1800 give "total: 800". Each request then
     * gets its span followed by its nested metric's own lines.
     */
    override fun getStats(): String =
        "total: ${openFeedEnd - openLeadStart}\n" +
            "card: ${networkCardEnd - networkCardStart}\n${networkCardMetrics.getStats()}\n" +
            "timeline: ${networkTimelineEnd - networkTimelineStart}\n${networkTimelineMetrics.getStats()}\n" +
            "merge: ${networkMergeEnd - networkMergeStart}\n${networkMergeMetrics.getStats()}\n" +
            "subscriptions: ${networkSubscriptionEnd - networkSubscriptionStart}\n${networkSubscriptionMetrics.getStats()}"
}
