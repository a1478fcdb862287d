package caltarex.network

import android.util.Log
import kotlinx.coroutines.flow.Flow
import com.zalravo.prototype.data.repository.onboarding.OnboardingResponseResult
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody
import com.zalravo.prototype.data.util.RetrofitApiFactory
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * The onboarding repository over OnboardingApi, built from the app's Retrofit.
 */
class OnboardingRepositoryImpl @Inject constructor(
    apiFactory: RetrofitApiFactory
) : OnboardingRepository {

    private val api: OnboardingApi = apiFactory.build(OnboardingApi::class.java)

    /**
     * A flow that loads the choices when collected and emits one result: the server's answer, or
     * the error that stopped the request.
     */
    override suspend fun getIndustryResponse(): Flow<OnboardingResponseResult> {
        val result = flow<OnboardingResponseResult> { emit(OnboardingResponseResult.Success(api.getOnboarding())) }
            .catch { emit(OnboardingResponseResult.Error(it)) }
        return object : Flow<OnboardingResponseResult> {
            override suspend fun collect(collector: FlowCollector<OnboardingResponseResult>) = result.collect(collector)
        }
    }

    /**
     * A failed post is logged, not thrown: the view model launches it and nothing awaits it, and
     * the onboarding goes on without that answer.
     */
    override suspend fun postIndustryRequest(requestBody: RequestQualificationBody) {
        try {
            val response = api.postQualification(requestBody)
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
        } catch (e: IOException) {
            Log.e(TAG, "Qualification not sent", e)
        } catch (e: HttpException) {
            Log.e(TAG, "Qualification not sent", e)
        }
    }

    private companion object {
        const val TAG = "OnboardingRepository"
    }
}
