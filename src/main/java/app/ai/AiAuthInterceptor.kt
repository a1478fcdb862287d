/*
 * OkHttp interceptor that adds an X-Auth-Token header to requests whose URL contains "airewriter"
 * and passes every other request through unchanged. For matching requests it first reads the
 * stored token and the local limit flag from SharedPreferencesHelper. When the token is missing or
 * the limit flag is set, it throws instead of calling the network.
 */
package app.ai

import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.modules.ai.data.AILocalLimitException
import com.zalravo.prototype.presentation.modules.ai.data.AITokenException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AiAuthInterceptor(
        private val sharedPreferencesHelper: SharedPreferencesHelper
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val url = originalRequest.url().toString()

        if (url.contains("airewriter")) {
            val token = sharedPreferencesHelper.aiToken

            // Null and empty tokens are rejected here, but a whitespace-only token still passes
            // this check.
            if (token == null || token.isEmpty()) {
                throw AITokenException("Empty AI token")
            }

            val limited = sharedPreferencesHelper.aiLimited

            if (limited) {
                throw AILocalLimitException("AI local limit")
            }

            // The token checked above is used for the header.
            val authRequest = originalRequest.newBuilder()
                    .header("X-Auth-Token", token)
                    .build()

            return chain.proceed(authRequest)
        } else {
            return chain.proceed(originalRequest)
        }
    }

    companion object
}
