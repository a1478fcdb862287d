package com.zalravo.prototype.data.pojo.restresponse.auth

import com.google.gson.annotations.SerializedName

/**
 * The answer to a resent confirmation code: the challenge the new code belongs to, null when the
 * old one stays valid.
 */
class OAuthCodeResponse(
    @SerializedName("challenge")
    val challenge: String?
)
