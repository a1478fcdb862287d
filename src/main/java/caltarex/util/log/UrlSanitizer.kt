package caltarex.util.log

import caltarex.encoding.KeyEncoder
import java.util.regex.Pattern

object UrlSanitizer {

    /**
     * Matches a key that is followed by '&' or that ends the URL.
     */
    private const val API_KEY_REGEX = "(?<=api_key=)(\\w*)(?=&|$)"
    private val API_KEY_PATTERN: Pattern = Pattern.compile(API_KEY_REGEX)

    // Swaps the placeholder scheme host for the given domain.
    fun replaceDomain(url: String, domains: String): String {
        val appendedUrlSchema = if (url.contains("http://")) "http://fake_scheme/" else "https://fake_scheme/"
        return url
                .replace(appendedUrlSchema, domains)
    }

    fun maskApiKey(requestURLForLog: String): String {
        var fixedUrl = requestURLForLog
        if (fixedUrl.contains("api_key")) {
            val matcher = API_KEY_PATTERN.matcher(fixedUrl)
            if (matcher.find()) {
                val apiKey = matcher.group()
                val encodedApiKey = KeyEncoder.encode(apiKey)
                // Replaces every occurrence of the key text in the URL, not only the parameter
                // value.
                fixedUrl = fixedUrl.replace(apiKey, encodedApiKey)
            }
        }
        return fixedUrl
    }
}
