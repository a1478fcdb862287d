package com.zalravo.prototype.data.repository.onboarding

/**
 * A team-size choice offered by the server in the onboarding, with its key (enum) and title.
 */
data class IndustryUser(
    val enum: String,
    val name: String
)
