/*
 * Drives the two-factor code screen: it checks a typed code, sends it with the saved login and
 * challenge through authInteractor, and passes the returned auth entities to the base
 * AuthPresenter flow. Verify and resend requests share one subscription field, so starting either
 * one cancels the other. resendInFlight lets verifyCode undo the loading state and the disabled
 * resend button that a cancelled resend leaves behind. The challenge and login must be set from
 * the creation bundle before any request, and a successful resend swaps in a new challenge. The
 * one-minute resend cooldown is kept as a start time in shared preferences.
 */
package app.auth.mfa2

import android.os.Bundle
import caltarex.auth.AuthPresenter
import app.auth.AuthInteractor
import app.auth.AuthManager
import app.navigation.LoginNavigator
import app.errors.ApiErrorException
import app.errors.ApiException
import rx.Observable
import rx.Subscription
import app.list.presentation.BasePresenter
import app.network.rx.RxTransformers
import app.twofa.TwoFAView
import com.zalravo.prototype.data.pojo.restresponse.auth.OAuthCodeResponse
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.ErrorUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.modules.auth.mfa.view.TwoFAModel
import com.obviren.mobile.R
import app.chat.icons.ResourceUtils

class TwoFAPresenter(
        private val authInteractor: AuthInteractor,
        domainManager: DomainManager,
        private val preferences2: SharedPreferencesHelper,
        authManager: AuthManager,
        loginNavigator: LoginNavigator
) : AuthPresenter<TwoFAModel, TwoFAView>(authInteractor, domainManager, preferences2, authManager, loginNavigator), TwoFAPresenterContract {
    companion object {
    }

    /**
     * Read back from the saved bundle in onCreate. consumeFirstTimeFlag clears it after one read.
     */
    private var isFirstTimeEnterCode = true
    /**
     * Holds the current verify or resend request; each new request and unsubscribeAll cancel it.
     */
    private var verifySubscription: Subscription? = null
    /**
     * Set once from the creation bundle; after that, only a resend response that carries a new
     * challenge replaces it.
     */
    private var challenge = ""
    private var login = ""
    /**
     * Only stored and returned through the contract; nothing else in this class reads it.
     */
    private var pendingRequest = false
    /**
     * True from resendCode until its result arrives, so verifyCode can restore the view if it
     * cancels the resend.
     */
    private var resendInFlight = false

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // Writes the current flag under the key that onCreate reads from its second bundle.
        bundle?.putBoolean("isFirstTimeEnterCode", isFirstTimeEnterCode)
    }

    override fun getLogin(): String {
        return login
    }

    override fun consumeFirstTimeFlag(): Boolean {
        // Returns true on the first call only, then false until onCreate sets the flag again.
        return if (isFirstTimeEnterCode) {
            isFirstTimeEnterCode = false
            true
        } else {
            false
        }
    }

    override fun verifyCode(code: String) {
        verifySubscription?.unsubscribe()
        // Unsubscribing drops a running resend before its callbacks run, so its loading indicator
        // and disabled resend button are reset here instead.
        if (resendInFlight) {
            resendInFlight = false
            view?.hideLoading()
            view?.setResendEnabled(true)
        }
        // Only exactly six characters reach the server, with no digit check: "" shows the
        // empty-code hint, while "12345" or "1234567" shows the invalid-code hint.
        val model = if (code.length != 6) {
            TwoFAModel(
                if (code.isEmpty())
                    R.string.mfa_error_hint_empty_code
                else
                    R.string.mfa_error_hint_invalid_code
            )
        } else {
            view?.showLoading()
            // just(Unit).flatMap defers the interactor call and the captchaToken read until
            // subscription, not until the chain is built; the recaptcha transformer can prompt
            // through showCaptcha.
            verifySubscription = Observable.just(Unit)
                .flatMap { verifyCodeObservable(code, it) }
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.getRecaptchaTransformer(stateSubject) { error, retrySubject ->
                    showCaptcha(error, retrySubject)
                })
                .subscribe(
                    ::onCodeVerified,
                    ::onCodeVerifyError
                )
            // Returns early, so setData below runs only for the local length error; the server
            // path reports through the callbacks.
            return
        }
        view.setData(model)
    }

    private fun verifyCodeObservable(
        code: String,
        it: Unit
    ) = authInteractor.verify(
        login,
        challenge,
        code,
        captchaToken.get()
    )

    private fun onCodeVerified(list: List<caltarex.entity.AuthEntity>) {
        // Clears the captcha token so the next request does not send one that was already used.
        captchaToken.set(null)
        view?.hideLoading()
        onAuthEntitiesReceived(list)
    }

    private fun onCodeVerifyError(error: Throwable) {
        view?.hideLoading()
        // The id callback maps code_invalid and code_expired to their field hints and any other id
        // to the general message; the second callback hands the error to onError.
        ErrorUtils.checkErrorCases(error,
                { errorId ->
                    val model = if (errorId == "oauth.otp.code_invalid")
                        TwoFAModel(
                            R.string.mfa_error_hint_invalid_code
                        )
                    else if (errorId == "oauth.otp.code_expired")
                        TwoFAModel(
                            R.string.mfa_error_hint_expired_code
                        )
                    else
                        TwoFAModel(
                            R.string.error_general_description
                        )
                    view.setData(model)
                },
                { onError(error) }
        )
    }

    // Time left of the one-minute resend cooldown, or null once it is over
    override fun getResendTimer(): Long? {
        // Example: a start saved 15 s ago gives 60000 - 15000 = 45000. A stored 0 gives a large
        // negative diff, and a start in the future gives more than 60000; both cases return null.
        val diff = 60 * 1000L - (System.currentTimeMillis() - preferences2.get2FAResendTimer())
        return if (diff > 60 * 1000L || diff <= 0) null else diff
    }

    fun setChallengeData(challenge: String, login: String) {
        // onCreate turns missing bundle keys into empty strings, so a bundle without them ends
        // here in an IllegalStateException.
        if (challenge.isEmpty() || login.isEmpty()) {
            throw IllegalStateException("Empty challenge or login in 2FA")
        }
        // A challenge already held is kept, such as one replaced by a resend, while login is
        // overwritten on every call.
        if (this.challenge.isEmpty()) {
            this.challenge = challenge
        }
        this.login = login
    }

    override fun putTimeForTimer(reset: Boolean) {
        // true starts the cooldown from now; false stores 0, which makes getResendTimer return
        // null.
        preferences2.set2FAResendTimer(if (reset) System.currentTimeMillis() else 0L)
    }

    override fun resendCode() {
        // Shares verifySubscription with verifyCode, so this cancels any pending verify.
        verifySubscription?.unsubscribe()
        resendInFlight = true
        view?.setResendEnabled(false)
        view?.showLoading()
        verifySubscription = Observable.just(Unit)
            .flatMap { resendObservable(it) }
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.getRecaptchaTransformer(stateSubject) { error, retrySubject ->
                showCaptcha(error, retrySubject)
            })
            .subscribe(
                ::onResendSuccess,
                ::onResendError
            )
    }

    /**
     * Sends the current challenge, which onResendSuccess may have replaced.
     */
    private fun resendObservable(it: Unit) =
        authInteractor.resend(challenge, captchaToken.get())

    private fun onResendSuccess(response: OAuthCodeResponse) {
        resendInFlight = false
        captchaToken.set(null)
        view?.hideLoading()
        // The challenge changes and the timer restarts only when the response carries a challenge;
        // the resend button is re-enabled either way.
        response.challenge?.let {
            challenge = it
            view?.restartResendTimer()
        }
        view?.setResendEnabled(true)
    }


    private fun onResendError(error: Throwable) {
        resendInFlight = false
        view?.setResendEnabled(true)
        view?.hideLoading()
        // An invalid challenge shows the two-FA disable message and any other id the general one;
        // errors without an id go to onError.
        ErrorUtils.checkErrorCases(error, { errorId ->
            val messageRes = if (errorId == "oauth.otp.challenge_invalid")
                R.string.mfa_two_fa_disable_error
            else R.string.error_general_description
            view.showErrorDialog(messageRes)
        }, { onError(error) })
    }

    override fun onCreate(bundle: Bundle?, aBundle: Bundle?) {
        super<AuthPresenter>.onCreate(bundle, aBundle)
        bundle?.let {
            setChallengeData(it.getString("challenge", ""), it.getString("login", ""))
        }
        aBundle?.let {
            // getBoolean defaults to false, so a bundle without the key turns off the first-time
            // behaviour.
            isFirstTimeEnterCode = it.getBoolean("isFirstTimeEnterCode")
        }
    }

    override fun unsubscribeAll() {
        super.unsubscribeAll()
        // verifySubscription is held only by this class, so it is cancelled here next to the base
        // class subscriptions.
        verifySubscription?.unsubscribe()
    }

    override fun setPendingRequest(isPending: Boolean) {
        pendingRequest = isPending
    }

    override fun isPendingRequest(): Boolean = pendingRequest

    override fun onNetworkError(throwable: Throwable) {
        view?.showToastString(ResourceUtils.getString(R.string.error_network_connection_lost))
    }

    override fun createDefaultError(): BasePresenter.ErrorHandler {
        return object : BasePresenter.ErrorHandler {
            override fun onHttpError(error: ApiErrorException?) {
                showErrorResponse(error)
            }

            override fun onServerError(error: ApiException?) {
                // Error code 402 gets its own payment-required dialog; every other server error
                // goes to showError2.
                if (error?.errorCode == 402) {
                    view?.showErrorDialog(R.string.error_auth_payment_required)
                } else {
                    showError2(error)
                }
            }

            override fun onNetworkError(error: Throwable?) {
                // A null network error is ignored.
                error?.let { this@TwoFAPresenter.onNetworkError(it) }
            }

            override fun onUnexpectedError(error: Throwable?) {
                this@TwoFAPresenter.onUnexpectedError(error)
            }

            override fun onCustomError(error: Throwable?) {
                this@TwoFAPresenter.onCustomError(error)
            }
        }
    }
}
