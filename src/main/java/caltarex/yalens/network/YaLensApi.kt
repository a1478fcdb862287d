/*
 * Retrofit endpoint that posts a MetricRequest body to a full URL as a suspend call.
 */
package caltarex.yalens.network

import app.metrics.MetricRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface YaLensApi {
    @POST
    suspend fun sendMetric(@Url url: String, @Body request: MetricRequest)
}
