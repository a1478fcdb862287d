package com.zalravo.prototype.data.repository.onboarding

/**
 * The onboarding choices offered by the server: the industries and the team sizes, each by its key.
 */
data class OnboardingResponse(
    val onboardingIndustryCompany: Map<String, IndustryCompanyCloud>,
    val onboardingIndustryUsers: Map<String, IndustryUser>
)
