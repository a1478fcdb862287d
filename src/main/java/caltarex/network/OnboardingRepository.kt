package caltarex.network

import kotlinx.coroutines.flow.Flow

import com.zalravo.prototype.data.repository.onboarding.OnboardingResponseResult
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody

interface OnboardingRepository {

    suspend fun getIndustryResponse(): Flow<OnboardingResponseResult>


    /**
     * Suspends and returns no value. getIndustryResponse wraps its result in Flow instead.
     */
    suspend fun postIndustryRequest(requestBody: RequestQualificationBody)
}
