/*
 * Turns timestamps recorded in the shared YaLensMetricCollector map into metric objects and sends
 * them. sendMetricByType asks getMetricIfReady whether a type's required stages are present. That
 * method builds the metric through collectMetric, which passes INBOX and PIPELINE to
 * buildMetricByType and, for CARD, reads many stage keys plus four per-request NetworkMetric
 * groups. Every read goes through getMetricTimestamp, where a missing key becomes 0. Once a metric
 * is built, its keys are cleared so the next measurement starts empty; user, account, country and
 * app version data come from SharedPreferencesHelper and AppSettings.
 */
package app.performance

import android.content.Context
import android.util.Log
import app.metrics.CardMetric
import app.metrics.CommonMetric
import app.metrics.InboxMetric
import app.metrics.Metric
import app.metrics.NetworkMetric
import app.metrics.PipelineMetric
import app.config.AppSettings
import caltarex.yalens.network.MetricRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.util.yalens.exceptions.UnsupportedYaLensMetricTypeException
import javax.inject.Inject

/**
 * The context is used only for the AppSettings lookups of country prefix and app version.
 */
class PerformanceYandexLensService @Inject constructor(
    private val preferencesHelper: SharedPreferencesHelper,
    private val context: Context,
    private val metricRepository: MetricRepository
) {
    companion object {
        /**
         * Prefix that sendMetricByType joins with the user's baseDomain to form the target passed
         * to MetricRepository.
         */
        private const val YA_LENS_BASE_URL: String = "https://jsperf-mobile."

        /**
         * Stage postfixes: a per-request key is a network type name followed by one of these, e.g.
         * NETWORK_CARD plus _DNS_START gives NETWORK_CARD_DNS_START.
         */
        const val YA_LENS_START_METRIC_POSTFIX: String = "_START"
        const val YA_LENS_END_METRIC_POSTFIX: String = "_END"
        const val YA_LENS_REQUEST_START_METRIC_POSTFIX: String = "_REQUEST_START"
        const val YA_LENS_SECURE_CONN_START_METRIC_POSTFIX: String = "_SECURE_CONN_START"
        const val YA_LENS_SECURE_CONN_END_METRIC_POSTFIX: String = "_SECURE_CONN_END"
        const val YA_LENS_DNS_START_METRIC_POSTFIX: String = "_DNS_START"
        const val YA_LENS_DNS_END_METRIC_POSTFIX: String = "_DNS_END"
        const val YA_LENS_REQUEST_HEADER_START_METRIC_POSTFIX: String = "_REQUEST_HEADER_START"
        const val YA_LENS_REQUEST_HEADER_END_METRIC_POSTFIX: String = "_REQUEST_HEADER_END"
        const val YA_LENS_RESPONSE_HEADER_START_METRIC_POSTFIX: String = "_RESPONSE_HEADER_START"
        const val YA_LENS_RESPONSE_HEADER_END_METRIC_POSTFIX: String = "_RESPONSE_HEADER_END"
        const val YA_LENS_RESPONSE_BODY_START_METRIC_POSTFIX: String = "_RESPONSE_BODY_START"
        const val YA_LENS_RESPONSE_BODY_END_METRIC_POSTFIX: String = "_RESPONSE_BODY_END"
        const val YA_LENS_REQUEST_END_METRIC_POSTFIX: String = "_REQUEST_END"

        /**
         * These YA_LENS_ keys hold the same strings as INBOX_START_KEY and the other plain keys
         * below; for example, INBOX_TALKS plus _START is INBOX_TALKS_START. As a result, reads
         * here and removals in YaLensMetricCollector act on the same entries.
         */
        const val YA_LENS_INBOX_START_KEY: String = "INBOX_TALKS$YA_LENS_START_METRIC_POSTFIX"
        const val YA_LENS_INBOX_BACKEND_KEY: String = "INBOX_TALKS_DATA_RECEIVED"
        const val YA_LENS_INBOX_END_KEY: String = "INBOX_TALKS$YA_LENS_END_METRIC_POSTFIX"

        const val YA_LENS_PIPELINE_START_KEY: String = "PIPELINE$YA_LENS_START_METRIC_POSTFIX"
        const val YA_LENS_PIPELINE_BACKEND_KEY: String = "PIPELINE_DATA_RECEIVED"
        const val YA_LENS_PIPELINE_END_KEY: String = "PIPELINE$YA_LENS_END_METRIC_POSTFIX"

        /**
         * OPEN_LEAD_FEED_START and OPEN_LEAD_FEED_END are the same strings as
         * OPEN_LEAD_FEED_START_KEY and OPEN_LEAD_FEED_END below.
         */
        const val YA_LENS_OPEN_LEAD_START_KEY: String = "OPEN_LEAD_FEED$YA_LENS_START_METRIC_POSTFIX"
        const val YA_LENS_OPEN_LEAD_END_KEY: String = "OPEN_LEAD_FEED$YA_LENS_END_METRIC_POSTFIX"

        /**
         * Same string as OPEN_CARD_AFTER_FEED_END, and one of the keys getMetricIfReady waits for
         * before it returns a CARD metric.
         */
        const val YA_LENS_FEED_AFTER_CARD_END_KEY: String = "OPEN_LEAD_AFTER_CARD_DATA$YA_LENS_END_METRIC_POSTFIX"

        /**
         * Plain key names that YaLensMetricCollector imports for clearing; each network _START and
         * _END key equals its type name plus the matching postfix.
         */
        const val INBOX_START_KEY: String = "INBOX_TALKS_START"
        const val INBOX_BACKEND_KEY: String = "INBOX_TALKS_DATA_RECEIVED"
        const val INBOX_END_KEY: String = "INBOX_TALKS_END"
        const val PIPELINE_START_KEY: String = "PIPELINE_START"
        const val PIPELINE_BACKEND_KEY: String = "PIPELINE_DATA_RECEIVED"
        const val PIPELINE_END_KEY: String = "PIPELINE_END"
        const val OPEN_LEAD_FEED_START_KEY: String = "OPEN_LEAD_FEED_START"
        /**
         * The *_TYPE names are the prefixes that resolveMetricType returns and that
         * buildNetworkMetric and clearRequestMetrics expand with stage postfixes.
         */
        const val NETWORK_CARD_START: String = "NETWORK_CARD_START"
        const val NETWORK_CARD_BACKEND: String = "NETWORK_CARD_BACKEND"
        const val NETWORK_CARD_END: String = "NETWORK_CARD_END"
        const val NETWORK_CARD_TYPE: String = "NETWORK_CARD"
        const val NETWORK_TIMELINE_START: String = "NETWORK_TIMELINE_START"
        const val NETWORK_TIMELINE_BACKEND: String = "NETWORK_TIMELINE_BACKEND"
        const val NETWORK_TIMELINE_END: String = "NETWORK_TIMELINE_END"
        const val NETWORK_TIMELINE_TYPE: String = "NETWORK_TIMELINE"
        const val NETWORK_MERGE_START: String = "NETWORK_MERGE_START"
        const val NETWORK_MERGE_BACKEND: String = "NETWORK_MERGE_BACKEND"
        const val NETWORK_MERGE_END: String = "NETWORK_MERGE_END"
        const val NETWORK_MERGE_TYPE: String = "NETWORK_MERGE"
        const val NETWORK_SUBSCRIPTION_START: String = "NETWORK_SUBSCRIPTION_START"
        const val NETWORK_SUBSCRIPTION_BACKEND: String =
            "NETWORK_SUBSCRIPTION_BACKEND"
        const val NETWORK_SUBSCRIPTION_END: String = "NETWORK_SUBSCRIPTION_END"

        const val NETWORK_SUBSCRIPTION_TYPE: String = "NETWORK_SUBSCRIPTION"
        const val OPEN_CARD_AFTER_FEED_START: String = "OPEN_LEAD_AFTER_CARD_DATA_START"
        const val OPEN_CARD_AFTER_FEED_END: String = "OPEN_LEAD_AFTER_CARD_DATA_END"
        const val OPEN_LEAD_AFTER_FEED_START: String = "OPEN_LEAD_FEED_AFTER_FEED_DATA_START"
        const val OPEN_LEAD_AFTER_FEED_END: String = "OPEN_LEAD_FEED_AFTER_FEED_DATA_END"
        const val OPEN_LEAD_FEED_END: String = "OPEN_LEAD_FEED_END"
    }

    /**
     * Builds a CommonMetric for INBOX or PIPELINE from three stage timestamps plus user and app
     * data; any other type throws UnsupportedYaLensMetricTypeException. A stage that was never
     * recorded is passed as 0.
     */
    fun buildMetricByType(type: String): Metric {
        val metricStages = when (type) {
            "INBOX" -> {
                val startTime = getMetricTimestamp(YA_LENS_INBOX_START_KEY)
                val dataReceived = getMetricTimestamp(YA_LENS_INBOX_BACKEND_KEY)
                val endTime = getMetricTimestamp(YA_LENS_INBOX_END_KEY)

                InboxMetric(startTime, dataReceived, endTime)
            }
            "PIPELINE" -> {
                val startTime = getMetricTimestamp(YA_LENS_PIPELINE_START_KEY)
                val dataReceived = getMetricTimestamp(YA_LENS_PIPELINE_BACKEND_KEY)
                val endTime = getMetricTimestamp(YA_LENS_PIPELINE_END_KEY)

                PipelineMetric(startTime, dataReceived, endTime)
            }
            else -> throw UnsupportedYaLensMetricTypeException(type)
        }

        // User and account fields are read from preferences when the metric is built; accountId is
        // converted with toInt.
        val country = preferencesHelper.userCountry
        val userId = preferencesHelper.currentUserId
        val accountId = preferencesHelper.accountId.toInt()
        val currentCountryPrefix = AppSettings.getCountryPrefix(context)
        val appVersion = AppSettings.getAppVersion(context)

        // appVersion falls back to UNKNOWN VERSION when AppSettings returns null.
        return CommonMetric(
            country = country,
            userId = userId,
            accountId = accountId,
            type = type,
            countryPrefix = currentCountryPrefix,
            metricStages = metricStages,
            appVersion = appVersion ?: "UNKNOWN VERSION"
        )
    }

    /**
     * Returns a metric only when the type's required stages are present, and clears that type's
     * keys each time it returns one. For a type other than CARD, PIPELINE or INBOX it returns null
     * instead of throwing.
     */
    fun getMetricIfReady(type: String): Metric? {
        return when (type) {
            "CARD" -> {
                when {
                    // If no CARD start is recorded, any partial CARD keys are dropped and nothing
                    // is returned.
                    getMetricTimestamp(YA_LENS_OPEN_LEAD_START_KEY) == 0L -> {
                        YaLensMetricCollector.clearMetricsByType(type)
                        null
                    }
                    // If the start is present but an end is missing, the method returns null and
                    // keeps the keys, so a later call can complete the metric. Example: with start
                    // 1000, feed end 1800 and card-data end 0 the result is null; once card-data
                    // end is 2100, the next call builds the metric and clears the keys.
                    getMetricTimestamp(YA_LENS_OPEN_LEAD_END_KEY) == 0L -> null
                    getMetricTimestamp(YA_LENS_FEED_AFTER_CARD_END_KEY) == 0L -> null
                    getMetricTimestamp(YA_LENS_OPEN_LEAD_START_KEY) == 0L -> null
                    else -> {
                        // Because the keys are cleared after collecting, a second call for the
                        // same measurement finds no start and returns null.
                        val cardMetric = collectMetric(type)
                        YaLensMetricCollector.clearMetricsByType(type)
                        cardMetric
                    }
                }
            }
            "PIPELINE" -> {
                // PIPELINE requires only its start; a missing data-received or end stage goes into
                // the metric as 0.
                val startRequestTime = getMetricTimestamp(YA_LENS_PIPELINE_START_KEY)
                Log.d("YA_LENS", "PerformanceYandexLensService:getMetricObjectByType:PIPELINE START: $startRequestTime")

                when {
                    startRequestTime != 0L -> {
                        val inboxMetric = collectMetric(type)
                        YaLensMetricCollector.clearMetricsByType(type)
                        inboxMetric
                    }
                    else -> null
                }
            }
            "INBOX" -> {
                when {
                    // INBOX follows the same rule: only the start is checked.
                    getMetricTimestamp(YA_LENS_INBOX_START_KEY) != 0L -> {
                        val inboxMetric = collectMetric(type)
                        YaLensMetricCollector.clearMetricsByType(type)
                        inboxMetric
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Sends the ready metric, if there is one, to the prefix joined with baseDomain; when nothing
     * is ready the call only writes logs.
     */
    fun sendMetricByType(type: String) {
        val metricObject = getMetricIfReady(type)
        Log.d("YA_LENS", "PerformanceYandexLensService:sendMetricByType:METRIC OBJECT: $metricObject")
        // getStats is called only when a metric exists; otherwise the log shows null.
        Log.d("YA_LENS", "PerformanceYandexLensService:sendMetricByType:METRIC STATS:\n${metricObject?.getStats()}")
        if (metricObject != null) {
            val url = YA_LENS_BASE_URL + preferencesHelper.baseDomain
            metricRepository.sendMetric(url, metricObject)
        }
    }

    /**
     * Dispatches by type: INBOX and PIPELINE reuse buildMetricByType, CARD assembles a CardMetric,
     * and other types throw. Unlike getMetricIfReady, it does no readiness check and no clearing.
     */
    fun collectMetric(type: String): Metric? {
        return when (type) {
            "INBOX",
            "PIPELINE" -> buildMetricByType(type)

            "CARD" -> {
                val country = preferencesHelper.userCountry
                val userId = preferencesHelper.currentUserId
                val accountId = preferencesHelper.accountId.toInt()

                // Any stage below that was not recorded is read as 0, so a CardMetric can be built
                // with gaps.
                val openLeadStart = getMetricTimestamp(YA_LENS_OPEN_LEAD_START_KEY)

                val networkCardStart = getMetricTimestamp(NETWORK_CARD_START)
                val networkCardSecondStage = getMetricTimestamp(NETWORK_CARD_BACKEND)
                val networkCardEnd = getMetricTimestamp(NETWORK_CARD_END)
                // Each buildNetworkMetric call reads twelve per-request keys for its network type;
                // the collector's type-based append methods write those keys.
                val networkCardMetrics = buildNetworkMetric(NETWORK_CARD_TYPE)

                val networkTimelineStart = getMetricTimestamp(NETWORK_TIMELINE_START)
                val networkTimelineSecondStage = getMetricTimestamp(NETWORK_TIMELINE_BACKEND)
                val networkTimelineEnd = getMetricTimestamp(NETWORK_TIMELINE_END)
                val networkTimelineMetrics = buildNetworkMetric(NETWORK_TIMELINE_TYPE)

                val networkMergeStart = getMetricTimestamp(NETWORK_MERGE_START)
                val networkMergeSecondStage = getMetricTimestamp(NETWORK_MERGE_BACKEND)
                val networkMergeEnd = getMetricTimestamp(NETWORK_MERGE_END)
                val networkMergeMetrics = buildNetworkMetric(NETWORK_MERGE_TYPE)

                val networkSubscriptionStart = getMetricTimestamp(NETWORK_SUBSCRIPTION_START)
                val networkSubscriptionSecondStage = getMetricTimestamp(NETWORK_SUBSCRIPTION_BACKEND)
                val networkSubscriptionEnd = getMetricTimestamp(NETWORK_SUBSCRIPTION_END)
                val networkSubscriptionMetrics = buildNetworkMetric(NETWORK_SUBSCRIPTION_TYPE)

                val openCardAfterFeedStart = getMetricTimestamp(OPEN_CARD_AFTER_FEED_START)
                val openCardAfterFeedEnd = getMetricTimestamp(OPEN_CARD_AFTER_FEED_END)

                val openFeedAfterCardStart = getMetricTimestamp(OPEN_LEAD_AFTER_FEED_START)
                val openFeedAfterCardEnd = getMetricTimestamp(OPEN_LEAD_AFTER_FEED_END)

                val openFeedMetricEnd = getMetricTimestamp(OPEN_LEAD_FEED_END)

                // Country prefix and app version are looked up on every build, as in
                // buildMetricByType.
                val currentCountryPrefix = AppSettings.getCountryPrefix(context)

                val appVersion = AppSettings.getAppVersion(context)
                return CardMetric(
                    country = country,
                    userId = userId,
                    accountId = accountId,
                    openLeadStart = openLeadStart,
                    openFeedEnd = openFeedMetricEnd,
                    networkCardStart = networkCardStart,
                    networkCardSecondStage = networkCardSecondStage,
                    networkCardEnd = networkCardEnd,
                    networkCardMetrics = networkCardMetrics,
                    networkTimelineStart = networkTimelineStart,
                    networkTimelineSecondStage = networkTimelineSecondStage,
                    networkTimelineEnd = networkTimelineEnd,
                    networkTimelineMetrics = networkTimelineMetrics,
                    networkMergeStart = networkMergeStart,
                    networkMergeSecondStage = networkMergeSecondStage,
                    networkMergeEnd = networkMergeEnd,
                    networkMergeMetrics = networkMergeMetrics,
                    networkSubscriptionStart = networkSubscriptionStart,
                    networkSubscriptionSecondStage = networkSubscriptionSecondStage,
                    networkSubscriptionEnd = networkSubscriptionEnd,
                    networkSubscriptionMetrics = networkSubscriptionMetrics,
                    openCardAfterFeed = openCardAfterFeedStart,
                    openFeedAfterCard = openCardAfterFeedEnd,
                    openCardAfterFeedData = openFeedAfterCardStart,
                    openFeedAfterCardData = openFeedAfterCardEnd,
                    countryPrefix = currentCountryPrefix,
                    appVersion = appVersion ?: "UNKNOWN VERSION"
                )
            }

            else -> throw UnsupportedYaLensMetricTypeException(type)
        }
    }

    /**
     * Reads the twelve stage keys for one network type, e.g. NETWORK_MERGE gives
     * NETWORK_MERGE_REQUEST_START through NETWORK_MERGE_RESPONSE_BODY_END; a missing stage is 0.
     */
    fun buildNetworkMetric(type: String): Metric {
        return NetworkMetric(
            networkRequestStart = getMetricTimestamp("${type}${YA_LENS_REQUEST_START_METRIC_POSTFIX}"),
            networkRequestEnd = getMetricTimestamp("${type}${YA_LENS_REQUEST_END_METRIC_POSTFIX}"),
            networkSecureConnStart = getMetricTimestamp("${type}${YA_LENS_SECURE_CONN_START_METRIC_POSTFIX}"),
            networkSecureConnEnd = getMetricTimestamp("${type}${YA_LENS_SECURE_CONN_END_METRIC_POSTFIX}"),
            networkDnsStart = getMetricTimestamp("${type}${YA_LENS_DNS_START_METRIC_POSTFIX}"),
            networkDnsEnd = getMetricTimestamp("${type}${YA_LENS_DNS_END_METRIC_POSTFIX}"),
            networkRequestHeaderStart = getMetricTimestamp("${type}${YA_LENS_REQUEST_HEADER_START_METRIC_POSTFIX}"),
            networkRequestHeaderEnd = getMetricTimestamp("${type}${YA_LENS_REQUEST_HEADER_END_METRIC_POSTFIX}"),
            networkResponseHeaderStart = getMetricTimestamp("${type}${YA_LENS_RESPONSE_HEADER_START_METRIC_POSTFIX}"),
            networkResponseHeaderEnd = getMetricTimestamp("${type}${YA_LENS_RESPONSE_HEADER_END_METRIC_POSTFIX}"),
            networkResponseBodyStart = getMetricTimestamp("${type}${YA_LENS_RESPONSE_BODY_START_METRIC_POSTFIX}"),
            networkResponseBodyEnd = getMetricTimestamp("${type}${YA_LENS_RESPONSE_BODY_END_METRIC_POSTFIX}")
        )
    }

    /**
     * Returns 0 for a key that was never recorded or has been cleared, so 0 is the not-ready value
     * the readiness checks test for.
     */
    fun getMetricTimestamp(key: String): Long {
        return YaLensMetricCollector.getMetricTimestamps()[key] ?: 0L
    }
}
