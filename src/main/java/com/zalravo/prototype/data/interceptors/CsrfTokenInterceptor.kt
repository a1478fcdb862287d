package com.zalravo.prototype.data.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The CSRF token the server last set (its "csrf_token" cookie); empty until one was set. Requests
 * that the server checks for it send it back, e.g. as a "csrf_token=<value>" cookie.
 */
@Volatile
var csrf_token_core: String = ""

/**
 * Keeps csrf_token_core up to date from the "csrf_token" cookies of the server's responses.
 */
class CsrfTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.headers("Set-Cookie")
            .map { it.substringBefore(';').trim() }
            .lastOrNull { it.startsWith("$CSRF_COOKIE=") }
            ?.let { csrf_token_core = it.substringAfter('=') }
        return response
    }

    companion object {
        const val CSRF_COOKIE = "csrf_token"
    }
}
