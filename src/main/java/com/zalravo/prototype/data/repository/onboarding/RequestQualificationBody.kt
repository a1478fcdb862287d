package com.zalravo.prototype.data.repository.onboarding

/**
 * One answer of the onboarding qualification, posted at each step: the step number, the platform,
 * and whichever of the chosen industry, the typed-in industry and the team size that step asks for.
 */
data class RequestQualificationBody(
    val step: Int,
    val platform: String,
    val industry: String? = null,
    val customIndustry: String? = null,
    val usersCount: String? = null
)
