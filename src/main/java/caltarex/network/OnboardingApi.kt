package caltarex.network

import com.zalravo.prototype.data.repository.onboarding.OnboardingResponse
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit endpoints of the onboarding, on the session of the signed-in account. Suspending calls.
 */
interface OnboardingApi {

    /**
     * The industries and team sizes the onboarding offers.
     */
    @GET("/api/v4/onboarding")
    suspend fun getOnboarding(): OnboardingResponse

    /**
     * One qualification answer. The server answers with no body, so the response is taken whole.
     */
    @POST("/api/v4/onboarding/qualification")
    suspend fun postQualification(@Body body: RequestQualificationBody): Response<Unit>
}
