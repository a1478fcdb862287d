/*
 * Marks the start and end of each request whose URL contains one of the listed paths. The start
 * metric goes to YaLensMetricCollector before the request goes on down the chain, and the end
 * metric once its response is back. Other requests pass through unchanged.
 */
package com.zalravo.prototype.data.interceptors

import app.performance.PerformanceYandexLensService.Companion.YA_LENS_REQUEST_END_METRIC_POSTFIX
import app.performance.PerformanceYandexLensService.Companion.YA_LENS_REQUEST_START_METRIC_POSTFIX
import app.performance.YaLensMetricCollector
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Records the start and end of the requests whose timings YaLens measures.
 */
class RequestPerformanceInterceptor : Interceptor {

    companion object {
        /**
         * Paths of the measured requests; YaLensMetricCollector.resolveMetricType maps each to its type.
         */
        val performanceRequestList = listOf(
            "private/api/v2/json/leads/card",
            "timeline/page/",
            "/merge",
            "private/api/v2/json/subscriptions/list"
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url().toString()
        // Matching is by substring of the full URL, so any URL containing "/merge", for example,
        // is measured.
        val measured = performanceRequestList.any { url.contains(it) }
        if (measured) YaLensMetricCollector.appendMetricParameterByTypeIfEmpty(url, YA_LENS_REQUEST_START_METRIC_POSTFIX)
        val response = chain.proceed(chain.request())
        // If proceed throws, this line is not reached and no end metric is written.
        if (measured) YaLensMetricCollector.appendMetricParameterByTypeIfEmpty(url, YA_LENS_REQUEST_END_METRIC_POSTFIX)
        return response
    }
}
