/*
 * Supplies the onboarding view model with five injected dependencies: preferences, onboarding and
 * login interactors, analytics, and current-account helper.
 */
package caltarex.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.icons.AccountCurrentHelper
import app.analytics.AmplitudeAnalytic
import app.interactor.OnboardingInteractor
import app.login.LoginInteractor
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import javax.inject.Inject

class OnboardingViewModelFactory @Inject constructor(
    private val preferencesHelper: SharedPreferencesHelper,
    private val onboardingInteractor: OnboardingInteractor,
    private val loginInteractor: LoginInteractor,
    private val amplitudeAnalytic: AmplitudeAnalytic,
    private val accountCurrentHelper: AccountCurrentHelper
): ViewModelProvider.Factory {

    /**
     * Builds an ObvirenOnboardingViewModel from those dependencies and casts it to T. modelClass
     * is not consulted.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ObvirenOnboardingViewModel(preferencesHelper, onboardingInteractor, loginInteractor, amplitudeAnalytic, accountCurrentHelper) as T
    }

}
