package com.zalravo.prototype.data.pojo.restresponse.auth

import com.google.gson.annotations.SerializedName

/**
 * The answer to a login check: "used" when an account already has this login, otherwise free.
 */
class CheckLoginResponse(
    @SerializedName("status")
    val status: String?
) {
    val loginStatus: LoginStatus
        get() = if (status == "used") LoginStatus.Used else LoginStatus.Free
}
