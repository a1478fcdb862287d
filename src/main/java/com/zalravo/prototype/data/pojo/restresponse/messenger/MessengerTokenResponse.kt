package com.zalravo.prototype.data.pojo.restresponse.messenger

import com.google.gson.annotations.SerializedName

/**
 * The messenger's access token and when it expires (epoch milliseconds).
 */
class MessengerTokenResponse {
    @SerializedName("token")
    var token: String? = null

    @SerializedName("expired_at")
    var expiredAt: Long = 0
}
