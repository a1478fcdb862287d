/*
 * Declares the presenter calls the two-factor screen uses: login, the resend cooldown and resend,
 * code checks, a one-shot first-entry flag and a pending-request flag.
 */
package app.auth.mfa2

import caltarex.auth.AuthContract
import app.list.presentation.ListPresenterContract
import app.twofa.TwoFAView

interface TwoFAPresenterContract : ListPresenterContract<TwoFAView>, AuthContract {
    fun getLogin(): String
    fun getResendTimer(): Long?
    fun putTimeForTimer(reset: Boolean = false)
    fun resendCode()
    fun verifyCode(text: String)
    fun consumeFirstTimeFlag(): Boolean

    fun setPendingRequest(isPending: Boolean)
    fun isPendingRequest(): Boolean
}
