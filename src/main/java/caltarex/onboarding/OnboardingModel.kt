/*
 * Onboarding state: current item index, two flags, page states.
 */
package caltarex.onboarding

data class OnboardingModel(
    val currentItem: Int,
    val isOnboardingCompleted: Boolean,
    val smoothScroll: Boolean,
    val onboardingItems: List<IndustryState>
)
