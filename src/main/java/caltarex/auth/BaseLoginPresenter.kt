/*
 * Drives a login screen: it validates the entered login and password, runs the login request,
 * handles a captcha challenge during that request, and turns failures into view messages.
 * checkCredentials is the entry point and calls performLogin only after validation passes.
 * performLogin's success path hands the results to onAuthEntitiesReceived. Its failure path goes
 * through handleAuthError, which uses showAuthError when a message can be extracted and falls back
 * to onError otherwise. The one subscription field is shared by performLogin and onDestroy, so
 * only the latest request stays subscribed. Subclasses supply the login rule and the way extracted
 * auth errors are shown.
 */
package caltarex.auth

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.auth.AuthInteractor
import app.auth.AuthManager
import app.errors.AccountVersionException
import app.errors.ApiErrorException
import app.errors.ApiException
import caltarex.authscreen.AuthRouterBase as LoginView
import app.view.BaseView
import app.navigation.LoginNavigator
import app.network.rx.RxTransformers
import app.chat.icons.CaptchaState
import app.chat.icons.DimensionUtils
import app.chat.icons.Logger
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.ErrorUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.InvalidKeyException
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.Subscription

abstract class BaseLoginPresenter(
    private val authInteractor: AuthInteractor,
    private val domainManager: DomainManager,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val loginNavigator: LoginNavigator,
    authManager: AuthManager
) : AuthPresenter<EmptyViewModel, LoginView>(authInteractor, domainManager, sharedPreferencesHelper, authManager, loginNavigator), AuthRouter {
    /**
     * Holds the in-flight login request; it is replaced on each performLogin and released in
     * onDestroy.
     */
    var subscription: Subscription? = null

    protected var errorState: BaseView.ErrorType? = null

    /**
     * If an error state is already held when a view attaches, it is shown again on that view.
     */
    override fun attachView(view: LoginView?) {
        super.attachView(view)
        val error = errorState
        if (error != null) {
            view?.showError(error)
        }
    }

    /**
     * Writes the held error state into the bundle as its string form, under
     * COM_NOT_AVAILABLE_STATE; nothing is written when the state is null.
     */
    override fun restoreState(bundle: Bundle) {
        errorState?.let {
            bundle.putString(COM_NOT_AVAILABLE_STATE, it.toString())
        }
    }

    /**
     * Returns the validation result, so the caller learns whether a request was started.
     */
    override fun checkCredentials(login: String, password: String): Boolean {
        val isCredentialsOk = validateCredentials(login, password)
        if (isCredentialsOk) {
            performLogin(login, password)
        }
        return isCredentialsOk
    }

    /**
     * Both validators always run, so password and login errors can be shown together rather than
     * stopping at the first failure. Both use a minimum length of 6.
     */
    open fun validateCredentials(login: String, password: String): Boolean {
        var isOk = true

        validatePassword(password, 6)?.let {
            (view as LoginView).showPasswordError(it)
            isOk = false
        }

        validateLogin(login, 6)?.let {
            (view as LoginView).showLoginError(it)
            isOk = false
        }

        return isOk
    }

    abstract fun validateLogin(login: String?, minLoginLength: Int): String?

    open fun validatePassword(password: String?, passwordMinLength: Int): String? {
        return when {
            !authInteractor.isNotEmpty(password) -> ResourceUtils.getString(R.string.validation_empty)
            !authInteractor.hasMinLength(password, passwordMinLength) -> String.format(
                ResourceUtils.getQuantityString(R.plurals.validation_low_count, passwordMinLength),
                passwordMinLength)
            else -> null
        }
    }

    override fun showSuccess() {
        domainManager.clearCookies()
    }

    /**
     * Shows loading and cancels any earlier request before subscribing, so a repeated tap does not
     * leave two logins running. The login call sits inside flatMap, so it is made when the chain
     * is subscribed rather than when it is built, and the captcha token is read at that point. The
     * recaptcha transformer is given stateSubject and showCaptcha, so a captcha challenge is
     * routed to showCaptcha.
     */
    open fun performLogin(login: String, password: String) {
        view?.showLoading()
        subscription?.unsubscribe()
        subscription = Observable.just(Unit)
                .flatMap { authInteractor.login(login, password, captchaToken.get()) }
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.getRecaptchaTransformer(
                    stateSubject,
                    { key, subject -> showCaptcha(key, subject) }
                ))
                .subscribe({ authSuccesses ->
                    view?.hideLoading()
                    // The stored registration model is removed before the auth results are passed
                    // on.
                    sharedPreferencesHelper.removeRegModel()
                    onAuthEntitiesReceived(authSuccesses)
                }, { throwable ->
                    view?.hideLoading()
                    handleAuthError(throwable, (view as LoginView).context as FragmentActivity, login)
                })
    }

    /**
     * A throwable from which a message can be extracted goes to the subclass's showAuthError; any
     * other throwable takes the general onError path.
     */
    fun handleAuthError(e: Throwable, activity: FragmentActivity, login: String) {
        val message = DimensionUtils.extractMessage(e)
        if (message != null) {
            view.hideLoading()
            showAuthError(activity, login, message)
            return
        }
        onError(e)
    }

    abstract fun showAuthError(activity: FragmentActivity, login: String, message: String)

    //CAPTCHA
    override fun showCaptcha(siteKey: String, subject: caltarex.rj0.b<Boolean>) {
        view?.hideLoading()

        val onCaptchaStatusChanged: (CaptchaState) -> Unit = { state: CaptchaState ->
            if (state is CaptchaState.CaptchaSolved) {
                captchaToken.set(state.token)
                ZalravoApp.handler.post { view?.showLoading() }
                view?.let {
                    it.hideCaptcha()
                    subject.onNext(true)
                }
            }
        }
        val captchaUrl = domainManager.url
        view?.openCaptcha(captchaUrl, siteKey, onCaptchaStatusChanged)
    }

    /**
     * Network failures return early, which skips the cookie, auth and base-value reset at the end.
     * Http and Api exceptions are normalised to an ApiException and then dispatched on errorCode.
     * When no ApiException results, the throwable type picks the message. When there is no view,
     * the error is only logged. Any exception thrown while handling is caught and logged, so
     * onError itself does not throw.
     */
    override fun onError(e: Throwable) {
        view?.hideLoading()

        try {
            view?.let { view ->
                var responseErrorException: ApiException?
                view.dismissDialogs()
                when (e) {
                    is NetworkConnectionException -> {
                        view.showConnectionLostError()
                        return
                    }
                    is UnknownHostException -> {
                        view.showConnectionLostError()
                        return
                    }
                    is SocketTimeoutException -> {
                        view.showConnectionLostError()
                        return
                    }
                    is HttpException -> {
                        responseErrorException = toResponseException(ErrorUtils().parseError(e))
                    }

                    is retrofit2.HttpException -> {
                        responseErrorException = toResponseException(ErrorUtils().parseError(e))
                    }

                    is ApiException -> {
                        responseErrorException = e
                    }

                    is ConnectException -> {
                        view.showConnectError()
                        return
                    }

                    is IllegalArgumentException -> {
                        view.showInvalidInput()
                        return
                    }

                    else -> {
                        responseErrorException = null
                    }
                }

                // Runs only when an ApiException was obtained; a null result falls through to the
                // run block below, which inspects the original throwable.
                responseErrorException?.apply {
                    when (errorCode) {
                        101 -> showErrorToast(R.string.error_account_not_found)

                        402 -> showErrorToast(R.string.error_auth_payment_required)

                        110 -> view.showInvalidCredentials()

                        111 -> view.showAccountBlocked()

                        112 -> showErrorToast(R.string.error_user_not_in_account)

                        113 -> showErrorToast(R.string.error_access_to_account_denied)

                        114 -> showErrorToast(R.string.error_auth_user_disabled)

                        115 -> showErrorToast(R.string.external_profile_register_error)

                        // errors converted from ApiErrorException in toResponseException
                        -42 -> {
                            val message = error
                            if (message != null) {
                                val title = title
                                view.showErrorDialog(title, message)
                            } else {
                                view.showToastString(ResourceUtils.getString(R.string.error_general_description))
                            }
                        }

                        else -> {
                            Logger.log("LOGIN_ERROR", getSavedLogin())
                            Logger.log("LOGIN_ERROR_CODE", errorCode)
                            Logger.logError(e)
                            showErrorToast(R.string.error_unable_to_login)
                        }
                    }

                    // Checked after the code switch, so this toast can appear in addition to the
                    // one shown for the code.
                    if (error == "wrong_version_zalravo") {
                        showErrorToast(R.string.error_account_v1)
                    }
                } ?: run {
                    when (e) {
                        is AccountVersionException -> {
                            showErrorToast(R.string.error_account_v1)
                        }
                        is InvalidKeyException -> {
                            showErrorToast(R.string.mitm_attack)
                            Logger.log("LOGIN_ERROR", getSavedLogin())
                            Logger.log(e.message)
                            Logger.logError(e)
                        }
                        else -> {
                            view.showToastString(ResourceUtils.getString(R.string.error_unable_to_login))
                            Logger.log("LOGIN_ERROR", getSavedLogin())
                            Logger.logError(e)
                        }
                    }

                }
            } ?: run {
                Logger.log("LOGIN_ERROR", getSavedLogin())
                Logger.logError(e)
            }

            // Reached for every path that did not return early, including the case with no view:
            // stored cookies and auth are cleared and the base values are reset.
            domainManager.clearCookies()
            sharedPreferencesHelper.clearAuth()
            domainManager.initBaseValues()

        } catch (e1: Exception) {
            Logger.log("LOGIN_ERROR", getSavedLogin())
            Logger.logError(e1)
        }
    }

    /**
     * Turns offline mode off, notifies the view with the stored login, and navigates to the main
     * screen only when the view has a context.
     */
    override fun openMainScreen() {
        sharedPreferencesHelper.isOfflineMode = false
        view.onLoginSuccess(sharedPreferencesHelper.login)
        (view as LoginView).context?.let {
            loginNavigator.navigateToMain(it)
        }
    }

    open fun showErrorToast(@StringRes message: Int) {
        view?.showToastString(ResourceUtils.getString(message))
    }

    /**
     * Returns null for any throwable that is neither an ApiException nor an ApiErrorException;
     * onError treats null as "no code". An ApiErrorException becomes an ApiException with its
     * detail as the message and code "-42", and its title is copied.
     */
    open fun toResponseException(parseError: Throwable): ApiException? {
        var exception: ApiException? = null
        if (parseError is ApiException) {
            exception = parseError
        }
        if (parseError is ApiErrorException) {
            exception = ApiException(parseError.error.detail, "-42", "")
            exception.title = parseError.error.title
        }
        return exception
    }

    /**
     * Unsubscribing after the parent's teardown stops a pending login from calling back into a
     * destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscription?.unsubscribe()
    }

    /**
     * Returns the interactor's clientId rather than the stored login.
     */
    override val lastLogin: String get() {
        return authInteractor.clientId
    }

    override fun hideLoginScreen() {
        ZalravoApp.releaseComponent()
    }

    /**
     * Falls back to an empty string when no login is stored, so the log calls always get a
     * non-null value.
     */
    open fun getSavedLogin(): String {
        return sharedPreferencesHelper.login ?: ""
    }

    companion object {
        /**
         * Bundle key used by restoreState for the error state.
         */
        private const val COM_NOT_AVAILABLE_STATE: String = "COM_NOT_AVAILABLE_STATE"
    }
}
