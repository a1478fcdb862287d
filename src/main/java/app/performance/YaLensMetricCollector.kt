/*
 * Keeps the process-wide map of named timestamps that the metric service in this package reads.
 * Callers record a stage either under a fixed key or, for tracked network requests, under a key
 * built from the request URL: resolveMetricType maps the URL to a network type, and buildMetricKey
 * appends the stage postfix. The writers are @Synchronized on this object. clearMetricsByType
 * removes a type's keys after a metric is collected, so the next measurement starts from an empty
 * state.
 */
package app.performance

import android.util.Log
import app.performance.PerformanceYandexLensService.Companion.INBOX_BACKEND_KEY
import app.performance.PerformanceYandexLensService.Companion.INBOX_END_KEY
import app.performance.PerformanceYandexLensService.Companion.INBOX_START_KEY
import app.performance.PerformanceYandexLensService.Companion.NETWORK_CARD_BACKEND
import app.performance.PerformanceYandexLensService.Companion.NETWORK_CARD_END
import app.performance.PerformanceYandexLensService.Companion.NETWORK_CARD_START
import app.performance.PerformanceYandexLensService.Companion.NETWORK_CARD_TYPE
import app.performance.PerformanceYandexLensService.Companion.NETWORK_MERGE_BACKEND
import app.performance.PerformanceYandexLensService.Companion.NETWORK_MERGE_END
import app.performance.PerformanceYandexLensService.Companion.NETWORK_MERGE_START
import app.performance.PerformanceYandexLensService.Companion.NETWORK_MERGE_TYPE
import app.performance.PerformanceYandexLensService.Companion.NETWORK_SUBSCRIPTION_BACKEND
import app.performance.PerformanceYandexLensService.Companion.NETWORK_SUBSCRIPTION_END
import app.performance.PerformanceYandexLensService.Companion.NETWORK_SUBSCRIPTION_START
import app.performance.PerformanceYandexLensService.Companion.NETWORK_SUBSCRIPTION_TYPE
import app.performance.PerformanceYandexLensService.Companion.NETWORK_TIMELINE_BACKEND
import app.performance.PerformanceYandexLensService.Companion.NETWORK_TIMELINE_END
import app.performance.PerformanceYandexLensService.Companion.NETWORK_TIMELINE_START
import app.performance.PerformanceYandexLensService.Companion.NETWORK_TIMELINE_TYPE
import app.performance.PerformanceYandexLensService.Companion.OPEN_CARD_AFTER_FEED_END
import app.performance.PerformanceYandexLensService.Companion.OPEN_CARD_AFTER_FEED_START
import app.performance.PerformanceYandexLensService.Companion.OPEN_LEAD_AFTER_FEED_END
import app.performance.PerformanceYandexLensService.Companion.OPEN_LEAD_AFTER_FEED_START
import app.performance.PerformanceYandexLensService.Companion.OPEN_LEAD_FEED_END
import app.performance.PerformanceYandexLensService.Companion.OPEN_LEAD_FEED_START_KEY
import app.performance.PerformanceYandexLensService.Companion.PIPELINE_BACKEND_KEY
import app.performance.PerformanceYandexLensService.Companion.PIPELINE_END_KEY
import app.performance.PerformanceYandexLensService.Companion.PIPELINE_START_KEY
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_DNS_END_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_DNS_START_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_REQUEST_END_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_REQUEST_HEADER_END_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_REQUEST_HEADER_START_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_REQUEST_START_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_RESPONSE_BODY_END_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_RESPONSE_BODY_START_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_RESPONSE_HEADER_END_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_RESPONSE_HEADER_START_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_SECURE_CONN_END_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_SECURE_CONN_START_METRIC_POSTFIX
import com.zalravo.prototype.data.interceptors.RequestPerformanceInterceptor
import com.zalravo.prototype.presentation.util.yalens.exceptions.UnsupportedYaLensMetricTypeException
import java.util.concurrent.ConcurrentHashMap

object YaLensMetricCollector {

    // metrics are collected only in the globalVersion build
    private const val BUILD_VERSION = "globalVersion"

    /**
     * Maps each key to a timestamp, by default in epoch milliseconds. Every writer and reader
     * shares this map, and getMetricTimestamps returns it as is.
     */
    private val metricTimestamps = ConcurrentHashMap<String, Long>()

    @JvmStatic
    @Synchronized
    fun appendMetricParameter(key: String, value: Long = System.currentTimeMillis()) {
        // BUILD_VERSION is the same constant it is compared with, so as written this early return
        // is never taken.
        if (BUILD_VERSION != "globalVersion") return
        Log.d("YA_LENS", "YaLensMetricCollector:appendMetricParameter:KEY: $key,VALUE: $value")
        // Overwrites any earlier value under the key, so the last write wins.
        metricTimestamps[key] = value
    }

    /**
     * Behaves the same as appendMetricParameter, including the guard and the log text.
     */
    @JvmStatic
    @Synchronized
    fun appendMetricValue(key: String, value: Long = System.currentTimeMillis()) {
        if (BUILD_VERSION != "globalVersion") return
        Log.d("YA_LENS", "YaLensMetricCollector:appendMetricParameter:KEY: $key,VALUE: $value")
        metricTimestamps[key] = value
    }

    /**
     * The stage defaults to empty, which stores the value under the bare type name, e.g.
     * NETWORK_CARD. Throws IllegalStateException when the URL matches no tracked request.
     */
    @JvmStatic
    @Synchronized
    fun appendMetricParameterByType(url: String, stage: String = "",
                                    timestamp: Long = System.currentTimeMillis()) {
        // For example, a URL containing timeline/page/ with stage _DNS_END resolves to the key
        // NETWORK_TIMELINE_DNS_END.
        val resolvedType = buildMetricKey(url, stage)
        appendMetricValue(resolvedType, timestamp)
    }

    /**
     * Keeps only the first timestamp for a key: a start stored at 1000 is not replaced by a later
     * call at 1200 until the key is cleared.
     */
    @Synchronized
    fun appendMetricParameterByTypeIfEmpty(url: String, stage: String = "", timestamp: Long = System.currentTimeMillis()) {
        val resolvedType = buildMetricKey(url, stage)

        // The check and the write both run under this object's lock; appendMetricValue takes the
        // same lock again, which JVM monitors allow.
        if (metricTimestamps[resolvedType] == null) {
            appendMetricValue(resolvedType, timestamp)
            Log.d("YA_LENS_TEST", "YaLensMetricCollector:appendMetricParameterByTypeIfEmpty:ADDED POSTFIX: $stage")
        } else {
            Log.d("YA_LENS_TEST", "YaLensMetricCollector:appendMetricParameterByTypeIfEmpty:MAP IS NOT EMPTY: POSTFIX: $stage")
        }
    }

    /**
     * Removes every key that getMetricIfReady and collectMetric read for the type; an unknown type
     * throws UnsupportedYaLensMetricTypeException.
     */
    @Synchronized
    fun clearMetricsByType(type: String) {
        when (type) {
            "INBOX" -> {
                metricTimestamps.remove(INBOX_START_KEY)
                metricTimestamps.remove(INBOX_BACKEND_KEY)
                metricTimestamps.remove(INBOX_END_KEY)
            }

            "PIPELINE" -> {
                metricTimestamps.remove(PIPELINE_START_KEY)
                metricTimestamps.remove(PIPELINE_BACKEND_KEY)
                metricTimestamps.remove(PIPELINE_END_KEY)
            }

            "CARD" -> {
                // Same string as the CARD start key that getMetricIfReady tests, so removing it
                // resets that readiness check.
                metricTimestamps.remove(OPEN_LEAD_FEED_START_KEY)
                metricTimestamps.remove(NETWORK_CARD_START)
                metricTimestamps.remove(NETWORK_CARD_BACKEND)
                metricTimestamps.remove(NETWORK_CARD_END)

                metricTimestamps.remove(NETWORK_TIMELINE_START)
                metricTimestamps.remove(NETWORK_TIMELINE_BACKEND)
                metricTimestamps.remove(NETWORK_TIMELINE_END)

                metricTimestamps.remove(NETWORK_MERGE_START)
                metricTimestamps.remove(NETWORK_MERGE_BACKEND)
                metricTimestamps.remove(NETWORK_MERGE_END)

                metricTimestamps.remove(NETWORK_SUBSCRIPTION_START)
                metricTimestamps.remove(NETWORK_SUBSCRIPTION_BACKEND)
                metricTimestamps.remove(NETWORK_SUBSCRIPTION_END)

                metricTimestamps.remove(OPEN_LEAD_AFTER_FEED_START)
                metricTimestamps.remove(OPEN_LEAD_AFTER_FEED_END)

                metricTimestamps.remove(OPEN_CARD_AFTER_FEED_START)
                metricTimestamps.remove(OPEN_CARD_AFTER_FEED_END)

                metricTimestamps.remove(OPEN_LEAD_FEED_END)

                // Also removes the twelve per-request stage keys for each of the four network
                // types.
                clearRequestMetrics(NETWORK_CARD_TYPE)
                clearRequestMetrics(NETWORK_TIMELINE_TYPE)
                clearRequestMetrics(NETWORK_MERGE_TYPE)
                clearRequestMetrics(NETWORK_SUBSCRIPTION_TYPE)
            }

            else -> throw UnsupportedYaLensMetricTypeException(type)
        }
    }

    /**
     * Removes the twelve keys that buildNetworkMetric reads for one type; removing a key that is
     * absent leaves the map unchanged.
     */
    fun clearRequestMetrics(type: String) {
        metricTimestamps.remove("${type}${YA_LENS_REQUEST_START_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_SECURE_CONN_START_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_SECURE_CONN_END_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_DNS_START_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_DNS_END_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_REQUEST_HEADER_START_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_REQUEST_HEADER_END_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_RESPONSE_HEADER_START_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_RESPONSE_HEADER_END_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_RESPONSE_BODY_START_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_RESPONSE_BODY_END_METRIC_POSTFIX}")
        metricTimestamps.remove("${type}${YA_LENS_REQUEST_END_METRIC_POSTFIX}")
    }

    @Synchronized
    fun resolveMetricType(requestName: String): String {
        // Picks the first entry of RequestPerformanceInterceptor.performanceRequestList that
        // occurs in the name, so list order decides overlaps; for example, a name containing
        // /merge maps to NETWORK_MERGE. A name that matches no entry, or matches an entry not
        // listed below, throws IllegalStateException.
        return when (RequestPerformanceInterceptor.performanceRequestList.firstOrNull { requestName.contains(it) }) {
            "private/api/v2/json/leads/card" -> NETWORK_CARD_TYPE
            "timeline/page/" -> NETWORK_TIMELINE_TYPE
            "/merge" -> NETWORK_MERGE_TYPE
            "private/api/v2/json/subscriptions/list" -> NETWORK_SUBSCRIPTION_TYPE
            else -> throw IllegalStateException("Wrong path: $requestName")
        }
    }

    /**
     * Joins the resolved type and the stage postfix with no separator, because every postfix
     * already starts with an underscore.
     */
    fun buildMetricKey(metricName: String, metricType: String): String {
        val resolvedType = resolveMetricType(metricName)
        return "$resolvedType${metricType}"
    }

    /**
     * Returns the live map itself rather than a copy, so the service's reads see current values.
     */
    fun getMetricTimestamps(): ConcurrentHashMap<String, Long> {
        return metricTimestamps
    }
}
