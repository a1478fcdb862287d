/*
 * Defines the callback the onboarding pages use to report user actions.
 */
package caltarex.onboarding

interface OnboardingActionListener {

    fun onAction(onboardingAction: OnboardingAction)
}
