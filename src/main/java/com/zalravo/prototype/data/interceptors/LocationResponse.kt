package com.zalravo.prototype.data.interceptors

/**
 * An answer that sends the app on to an address (the channel's authorisation page).
 */
data class LocationResponse(
    val url: String
)
