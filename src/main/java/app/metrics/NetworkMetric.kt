/*
 * Per-phase timestamps of one network request. getStats prints each phase as its end minus its
 * start.
 */
package app.metrics

/**
 * Per-phase timestamps of one request type (0 = phase not recorded).
 */
data class NetworkMetric(
    val networkRequestStart: Long,
    val networkRequestEnd: Long,
    val networkSecureConnStart: Long,
    val networkSecureConnEnd: Long,
    val networkDnsStart: Long,
    val networkDnsEnd: Long,
    val networkRequestHeaderStart: Long,
    val networkRequestHeaderEnd: Long,
    val networkResponseHeaderStart: Long,
    val networkResponseHeaderEnd: Long,
    val networkResponseBodyStart: Long,
    val networkResponseBodyEnd: Long
) : Metric {
    /**
     * DNS is printed before secure connection, unlike the field order. For example, dnsStart 100
     * and dnsEnd 130 give "dns: 30". A phase left at 0 for both stamps prints 0.
     */
    override fun getStats(): String =
        "request: ${networkRequestEnd - networkRequestStart}\n" +
            "dns: ${networkDnsEnd - networkDnsStart}\n" +
            "secure connection: ${networkSecureConnEnd - networkSecureConnStart}\n" +
            "request headers: ${networkRequestHeaderEnd - networkRequestHeaderStart}\n" +
            "response headers: ${networkResponseHeaderEnd - networkResponseHeaderStart}\n" +
            "response body: ${networkResponseBodyEnd - networkResponseBodyStart}"
}
