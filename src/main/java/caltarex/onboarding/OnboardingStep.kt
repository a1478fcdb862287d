/*
 * Two onboarding milestones: form complete and onboarding complete.
 */
package caltarex.onboarding

enum class OnboardingStep {

    FORM_COMPLETE, ONBOARDING_COMPLETE
}
