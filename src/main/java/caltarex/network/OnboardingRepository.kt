package caltarex.network

import caltarex.yg0.f

import com.zalravo.prototype.data.repository.onboarding.OnboardingResponseResult
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody

interface OnboardingRepository {

    suspend fun getIndustryResponse(): f<OnboardingResponseResult>


    /**
     * Suspends and returns no value. getIndustryResponse wraps its result in f instead.
     */
    suspend fun postIndustryRequest(requestBody: RequestQualificationBody)
}
