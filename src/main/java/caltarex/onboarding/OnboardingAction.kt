/*
 * Sealed set of actions that onboarding views pass to an OnboardingActionListener.
 */
package caltarex.onboarding

import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody

sealed class OnboardingAction {
    class SubmitRequest(val request: RequestQualificationBody) : OnboardingAction()
    class SaveRequest(val request: RequestQualificationBody) : OnboardingAction()
    class ShowText(val text: String) : OnboardingAction()
    /**
     * Dismiss and Complete carry no data, so each is a single shared object.
     */
    object Dismiss : OnboardingAction()
    object Complete : OnboardingAction()
    class RequestPermission(val permissionKey: String) : OnboardingAction()
    class SelectIndustry(val request: RequestQualificationBody) : OnboardingAction()
}
