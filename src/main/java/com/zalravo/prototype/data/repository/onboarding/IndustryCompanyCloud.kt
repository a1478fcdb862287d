package com.zalravo.prototype.data.repository.onboarding

/**
 * An industry offered by the server in the onboarding, with its key (enum), title and icon address.
 */
data class IndustryCompanyCloud(
    val id: Int,
    val enum: String,
    val name: String,
    val icon: String?
)
