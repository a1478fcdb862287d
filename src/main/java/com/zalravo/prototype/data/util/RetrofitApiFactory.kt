package com.zalravo.prototype.data.util

import retrofit2.Retrofit

/**
 * Builds the app's Retrofit API interfaces on one configured Retrofit.
 */
class RetrofitApiFactory(private val retrofit: Retrofit) {

    fun <T> build(api: Class<T>): T = retrofit.create(api)
}
