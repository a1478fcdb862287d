package com.zalravo.prototype.data.pojo.restresponse.auth

/**
 * Whether an email is already someone's login (Used) or still free to register (Free).
 */
sealed class LoginStatus {
    object Used : LoginStatus()

    object Free : LoginStatus()
}
