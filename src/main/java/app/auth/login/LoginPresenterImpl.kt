/*
 * Drives the login and sign-up screen as a presenter on top of BaseLoginPresenter, moving the view
 * through AuthState steps and sending each submit to the matching interactor call. An email is
 * first checked for availability; a free email unlocks full registration, which registers, logs in
 * with the same credentials, switches to the account's domain and loads the account entity. MFA
 * codes go through authorize, and registration analytics are sent on success. The authViewState
 * field decides which branch each submit takes, so setAuthState must run before any submit,
 * credentials check or getAuthState call.
 */
package app.auth.login

import android.util.Log
import androidx.fragment.app.FragmentActivity
import caltarex.entity.AuthEntity as AuthAccount
import app.analytics.AmplitudeAnalytic
import app.analytics.AmplitudeEvent
import app.analytics.RegistrationDetails
import caltarex.auth.BaseLoginPresenter
import app.error.ApiError
import app.errors.ApiException
import app.errors.EmptyResultException
import app.auth.AuthInteractor
import app.auth.AuthManager
import app.auth.RegistrationInteractor
import app.auth.SocialAuthProvider
import app.view.BaseView
import app.navigation.LoginNavigator
import app.models.RegistrationModel
import app.network.rx.RxTransformers
import app.chat.icons.AnalyticsTracker
import app.chat.icons.DimensionUtils2
import app.chat.icons.Logger
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.pojo.restresponse.auth.CheckLoginResponse
import com.zalravo.prototype.data.pojo.restresponse.auth.LoginStatus
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R

/**
 * The constructor passes most of its dependencies to BaseLoginPresenter as well, so this class and
 * the base use the same interactor, preferences, navigator and domain manager.
 */
class LoginPresenterImpl(
    private val authInteractor: AuthInteractor,
    private val regInteractor: RegistrationInteractor,
    private val amplitudeAnalytic : AmplitudeAnalytic,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val loginNavigator: LoginNavigator,
    private val domainManager: DomainManager,
    private val authManager: AuthManager

) : BaseLoginPresenter(
    authInteractor,
    domainManager,
    sharedPreferencesHelper,
    loginNavigator,
    authManager
), LoginPresenter {

    /**
     * Shared across the registration steps: the login step fills subDomain, domainZone and apiKey,
     * and the later domain and analytics steps read them back, so those steps must keep this
     * order.
     */
    private val registrationModel = RegistrationModel()
    /**
     * Passed to the captcha transformer only around the register call; the login and authorize
     * calls pass captchaSubject instead.
     */
    private val stateSubject: caltarex.rj0.b<Boolean> = caltarex.rj0.b.i1()
    /**
     * Being lateinit, reading it before the first setAuthState throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authViewState: AuthState

    override fun validateLogin(login: String, minloginLenght: Int): String? =
        if (authInteractor.isNotEmpty(login) && authInteractor.hasMinLength(
                login,
                minloginLenght
            ) && authInteractor.isEmailValid(login)
        ) {
            null
        } else ResourceUtils.getString(R.string.validation_bad_email)


    override fun onLoginSubmitted(login: String, name: String, password: String) {
        // Availability is checked in the EmailCheck and Registration states, the full form is
        // validated only in Free, and any other state ignores the submit.
        when (authViewState) {
            is AuthState.EmailCheck,
            is AuthState.Registration -> {
                // An invalid email is rejected before any network call, and isLoginValid has
                // already shown the error.
                if (!isLoginValid(login)) return
                view.showLoading()
                subscriptions.add(
                    authInteractor.checkLogin(login)
                        .i(RxTransformers.applySchedulers())
                        .z0(
                            { response: CheckLoginResponse ->
                                view.hideLoading()
                                // Used sends the view back to EmailCheck with an in-use error,
                                // while Free moves to the Free state so that the next submit
                                // registers the account.
                                when (response.loginStatus) {
                                    is LoginStatus.Used -> {
                                        setAuthState(AuthState.EmailCheck)
                                        view?.showLoginError(ResourceUtils.getString(R.string.email_already_in_use))
                                    }
                                    is LoginStatus.Free -> setAuthState(AuthState.Free)
                                }
                            }
                        ) { e: Throwable ->
                            view.hideLoading()
                            onError(e)
                        })
            }

            is AuthState.Free -> {
                // All three fields are validated so that every error is shown at once
                val isLoginValid = isLoginValid(login)
                // Each validate call stands to the left of its &&, so it still runs after an
                // earlier check failed; a bad email and a two-letter name therefore both show
                // their errors on one submit.
                val isNameAndLoginValid = validateName(name) && isLoginValid
                val isRegistrationSubmitted = validatePassword(password) && isNameAndLoginValid
                if (isRegistrationSubmitted) registerNewAccount(login, name, password)
            }

            else -> Unit
        }
    }

    /**
     * mfaMaskedEmail is used only on failure, as the login passed to the challenge screen.
     */
    override fun onMfaCodeSubmitted(
        code: String,
        codeSign: String,
        mfaMaskedEmail: String,
        socialAuthProvider: SocialAuthProvider?
    ) {
        view?.showLoading()
        caltarex.zi0.e.U(true)
            .F0 {
                // Reads captchaToken when the request is built, so a token set by showCaptcha is
                // sent with the request.
                authInteractor.authorize(
                    code,
                    codeSign,
                    socialAuthProvider,
                    captchaToken.get()
                )
            }
            .i(RxTransformers.applySchedulers())
            .i(RxTransformers.getRecaptchaTransformer(captchaSubject) { token, isInvisible ->
                showCaptcha(token, isInvisible)
            })
            .z0(
                { authEntities: MutableList<AuthAccount> ->
                    captchaToken.set(null)
                    view?.hideLoading()
                    // Registration analytics are sent only when the MFA step completes a
                    // registration and at least one account came back; the first account supplies
                    // the subdomain and id.
                    if (authViewState is AuthState.Registration && !authEntities.isEmpty()) {
                        val authAccount = authEntities.first()
                        val regModel = RegistrationModel()
                        regModel.subDomain = authAccount.subDomain
                        regModel.authSource =
                            if (socialAuthProvider == SocialAuthProvider.FACEBOOK) "facebook" else "google"
                        regModel.login = sharedPreferencesHelper.login
                        Logger.log("Before track registration event")
                        amplitudeAnalytic.track(
                            AmplitudeEvent.Registration(
                                authAccount.id,
                                true,
                                "Trial",
                                sharedPreferencesHelper.currentUserId.toInt()
                            )
                        )
                        AnalyticsTracker.track(
                            AnalyticsTracker.Event.REGISTRATION_COMPLETED,
                            Logger.createEventProps(
                                regModel, authAccount.id, sharedPreferencesHelper.currentUserId.toString(),
                                "obviren"
                            )
                        )
                        Logger.log("After track registration event")
                        Logger.sendRegistrationEvent(RegistrationDetails())
                    }
                    // The stored registration model is removed after every accepted MFA result,
                    // whether or not analytics were sent.
                    sharedPreferencesHelper.removeRegModel()
                    onAuthEntitiesReceived(authEntities)
                }
            ) { throwable: Throwable ->
                captchaToken.set(null)
                view?.hideLoading()
                // A challenge found in the error opens the challenge screen instead of the generic
                // error handling.
                val challenge = DimensionUtils2.extractChallenge(throwable)
                if (challenge != null) {
                    val activity = view.context
                    loginNavigator.navigateToChallenge(activity as FragmentActivity, mfaMaskedEmail, challenge)
                } else {
                    onError(throwable)
                }
            }
    }

    /**
     * Only the listed codes get a response; the five provider codes log and show the error's
     * status code, and any other code returns without touching the view.
     */
    override fun handleAuthError(error: ApiError) {
        when (error.errorCode) {
            "email_required" -> {
                view?.showEmailRequired()
                return
            }

            "access_denied" -> {
                view?.showAccessDenied()
                return
            }

            "unknown_client",
            "invalid_state",
            "token_exchange_failed",
            "fb_email_required",
            "profile_problem" -> {
                showSuccess()
                val errorCode = error.statusCode()
                Logger.log("FACEBOOK_ERROR_UUID", errorCode)
                Logger.logError(error)
                view?.showErrorCode(errorCode)
                return
            }

            else -> return
        }
    }

    /**
     * Runs register, then login with the same credentials, then a domain switch and an account
     * fetch, each step built from the result of the one before, and ends on the main thread.
     */
    private fun registerNewAccount(login: String, name: String, password: String) {
        // The stored subscription is unsubscribed and the captcha token cleared before a new chain
        // is stored through setSubscription.
        getSubscription()?.unsubscribe()
        captchaToken.set(null)
        setSubscription(
            caltarex.zi0.e.U(true)
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .B { view?.showLoading() }
                .e0(rx.schedulers.Schedulers.computation())
                .F0 {
                    caltarex.zi0.e.U(true)
                        .F0 {
                            regInteractor.register(login, name, null, password, captchaToken.get())
                        }
                        .i(RxTransformers.getRecaptchaTransformer(stateSubject) { token, isInvisible ->
                            showCaptcha(
                                token,
                                isInvisible
                            )
                        })
                }
                .F0 { accountEntities ->
                    captchaToken.set(null)
                    // The token is cleared again so the login request does not carry the token
                    // used by the register request.
                    caltarex.zi0.e.U(true)
                        .F0 {
                            authInteractor.login(login, password, captchaToken.get())
                                .K { authAccounts ->
                                    if (authAccounts.isEmpty()) {
                                        // An empty account list yields an EmptyResultException
                                        // instead of filling registrationModel, so the domain step
                                        // never runs on empty data.
                                        caltarex.zi0.e.G(EmptyResultException())
                                    } else {
                                        val authAccount = authAccounts.first()
                                        registrationModel.existingAccount = true
                                        registrationModel.subDomain = authAccount.subDomain
                                        registrationModel.domainZone = authAccount.domainZone
                                        registrationModel.apiKey = authAccount.apiKey
                                        registrationModel.login = login
                                        authManager.saveLogin(login)
                                        caltarex.zi0.e.U(0)
                                    }
                                }
                        }
                        .i(
                            RxTransformers.getRecaptchaTransformer(
                                captchaSubject
                            ) { token, isInvisible ->
                                showCaptcha(
                                    token,
                                    isInvisible
                                )
                            }
                        )

                }
                .K {
                    // Uses the subdomain and zone saved by the login step, then stores the API key
                    // and the returned base domain before fetching the account entity.
                    authInteractor.changeDomain(
                        registrationModel.subDomain,
                        registrationModel.domainZone
                    )
                        .K { baseDomain ->
                            sharedPreferencesHelper.saveUserApiKey(registrationModel.apiKey)
                            domainManager.saveBaseDomainAndSubDomain(
                                baseDomain,
                                registrationModel.subDomain
                            )
                            authInteractor.fetchAccountEntity()

                        }
                }
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(
                    { accountEntity ->
                        sharedPreferencesHelper.setIsAuth(true)
                        // Marks the account as created by email, unlike the MFA path, which
                        // records a social provider.
                        registrationModel.authSource = "email"
                        Logger.log("Before track registration event")
                        amplitudeAnalytic.track(
                            AmplitudeEvent.Registration(
                                accountEntity.id,
                                true,
                                "Trial",
                                Integer.parseInt(accountEntity.currentUserId)
                            )
                        )
                        AnalyticsTracker.track(
                            AnalyticsTracker.Event.REGISTRATION_COMPLETED,
                            Logger.createEventProps(
                                registrationModel, accountEntity.id, accountEntity.currentUserId,
                                "obviren"
                            )
                        )
                        sharedPreferencesHelper.removeRegModel()
                        view?.showAccountName(accountEntity.accountName)
                        Logger.log("After track registration event")
                        Logger.sendRegistrationEvent(RegistrationDetails())
                        // onDestroy is called last, after the account name has been shown.
                        onDestroy()
                    }, { throwable ->
                    view?.hideLoading()
                    Logger.log("REGISTRATION")
                    Logger.logError(throwable)
                    onError(throwable)
                })
        )
    }

    /**
     * Both the stored state and the view change together, so the view always shows the state that
     * the next submit will act on.
     */
    override fun setAuthState(authState: AuthState) {
        authViewState = authState
        view?.showAuthState(authState)
    }

    private fun validateName(name: String): Boolean {
        val nameLength = 3
        // Names shorter than 3 characters fail; for example "Al" gets the plural message formatted
        // with 3.
        val wrongNameError = if (!authInteractor.isNotEmpty(name) || !authInteractor.hasMinLength(name, nameLength))
            java.lang.String.format(
                ResourceUtils.getQuantityString(R.plurals.validation_low_count_name_obviren, nameLength),
                nameLength)
        else null

        val isNameValid = (wrongNameError == null)
        if (!isNameValid) {
            view?.showNameError(wrongNameError)
        }
        return isNameValid
    }

    override fun isLoginValid(login: String): Boolean {
        // Applies a fixed minimum of 6 characters and shows the error on the view itself, so
        // callers only need the Boolean result.
        val validationError = validateLogin(login, 6)
        val isLoginValid = (validationError == null)
        if (!isLoginValid) {
            view.showLoginError(validationError)
        }
        return isLoginValid
    }

    private fun validatePassword(password: String): Boolean {
        val minPasswordLength = 6
        // Uses the same empty and length checks as the name, with a minimum of 6, so "abc12" is
        // rejected.
        val wrongPasswordError = if (!authInteractor.isNotEmpty(password) || !authInteractor.hasMinLength(
                password,
                minPasswordLength
            )
        ) {
            java.lang.String.format(
                ResourceUtils.getQuantityString(
                    R.plurals.validation_low_count_password_obviren,
                    minPasswordLength
                ),
                minPasswordLength
            )
        } else null
        val isPasswordValid = (wrongPasswordError == null)
        if (!isPasswordValid) {
            view?.showPasswordError(wrongPasswordError)
        }
        return isPasswordValid
    }

    override fun checkCredentials(login: String, password: String): Boolean {
        // From EmailCheck the first call only moves the view to Login; the credentials are checked
        // through the base class only in the Login state.
        when (authViewState) {
            is AuthState.EmailCheck -> {
                setAuthState(AuthState.Login)
            }
            is AuthState.Login -> super.checkCredentials(login, password)
            else -> Unit
        }
        // Returns false in every state.
        return false
    }

    override fun showChallenge(activity: FragmentActivity, login: String, challenge: String) {
        // Navigates with the view's context cast to FragmentActivity; the activity argument itself
        // is not used.
        loginNavigator.navigateToChallenge(
            view.context as FragmentActivity,
            login,
            challenge
        )
    }

    override fun getAuthState(): AuthState = authViewState

    /**
     * Shows the general error type whatever the throwable is.
     */
    override fun onUnexpectedError(throwable: Throwable) {
        view.showError(BaseView.ErrorType.GENERAL)
    }

    override fun onGoogleError(error: ApiError) {
        Log.d("LoginPresenter", "onGoogleError :: CALLS :: error - $error")
    }

    /**
     * Hides the login screen through the app-wide router rather than through loginNavigator.
     */
    override fun hideLoginScreen() {
        ZalravoApp.appRouter.hideLoginScreen()
    }

    override fun showError(throwable: ApiException) {
        super.showError(throwable)
    }

    companion object {
        private val TAG: String = LoginPresenterImpl::class.java.simpleName
    }
}
