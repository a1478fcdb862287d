package app.interactor

import caltarex.network.OnboardingRepository
import caltarex.ye0.p
import com.zalravo.prototype.data.repository.onboarding.OnboardingResponseResult
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody
import javax.inject.Inject
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.reactive.asPublisher

/**
 * The onboarding's industry choices and its qualification answers, through the onboarding
 * repository.
 */
class OnboardingInteractor @Inject constructor(
    private val onboardingRepository: OnboardingRepository
) {

    /**
     * The choices as the repository's flow gives them; the request starts on subscription.
     */
    fun getOnboarding(): p<OnboardingResponseResult> =
        p.wrap(io.reactivex.Observable.fromPublisher(flow { emitAll(onboardingRepository.getIndustryResponse()) }.asPublisher()))

    suspend fun sendQualification(requestBody: RequestQualificationBody) {
        onboardingRepository.postIndustryRequest(requestBody)
    }
}
