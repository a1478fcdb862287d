package com.zalravo.prototype.data.repository.onboarding

/**
 * The outcome of loading the onboarding choices: the server's answer, or the error that stopped it.
 */
sealed class OnboardingResponseResult {
    data class Success(val response: OnboardingResponse) : OnboardingResponseResult()
    data class Error(val throwable: Throwable) : OnboardingResponseResult()
}
