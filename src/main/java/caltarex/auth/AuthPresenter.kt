/*
 * Finishes sign-in once account entities arrive. Several entities go to the view as an account
 * choice, and a single one goes straight to onAuthSuccess. onAuthSuccess requests a domain change
 * for the account's subdomain and zone. Only after that succeeds does loadSession fetch the
 * session, and navigateToLastScreen then opens the main screen through LoginNavigator. Failures in
 * either step hide loading and go to handleError with the overridable default handler, while
 * showCaptcha runs a separate path that stores the solved token and pushes true into a
 * caller-supplied subject.
 */
package caltarex.auth

import android.content.Context
import app.entity.AccountEntity
import app.auth.AuthInteractor
import app.auth.AuthManager
import caltarex.authscreen.AuthView
import app.chat.icons.CaptchaState
import caltarex.captchaview.CaptchaView
import caltarex.entity.AuthEntity
import app.navigation.LoginNavigator
import caltarex.mapper.AuthenticationMapper
import app.list.presentation.BasePresenter
import app.network.rx.RxTransformers
import app.config.AppSettings
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.auth.AuthSuccess
import java.util.concurrent.atomic.AtomicReference

abstract class AuthPresenter<MODEL : EmptyViewModel, VIEW : AuthView<MODEL>>(
    private val authInteractor: AuthInteractor,
    private val domainManager: DomainManager,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val authManager: AuthManager,
    private val loginNavigator: LoginNavigator
) : BasePresenter<VIEW, MODEL>(), AuthContract {

    val stateSubject: caltarex.rj0.b<Boolean> = caltarex.rj0.b.i1<Boolean>()
    /**
     * Written by the captcha listener when a captcha is solved; null until then.
     */
    val captchaToken = AtomicReference<String?>(null)

    override fun onAuthEntitiesReceived(authEntities: List<AuthEntity>) {
        // More than one entity lists the accounts for the user to pick. Otherwise the first entity
        // is used directly, and an empty list reaches [0] and throws IndexOutOfBoundsException.
        // Neither branch does anything while no view is attached.
        if (authEntities.size > 1) {
            if (view != null) {
                val authSuccessList: List<AuthSuccess> = AuthenticationMapper.transform(authEntities)
                view!!.showAccounts(authSuccessList)
            }
        } else if (view != null) {
            onAuthSuccess(AuthenticationMapper.transform(authEntities)[0])
        }
    }

    override fun onAuthSuccess(authSuccess: AuthSuccess) {
        view?.showLoading()
        // The session is loaded only from the domain-change success lambda, so a failed change
        // never reaches loadSession.
        addSubscription(
            authInteractor.changeDomain(authSuccess.subDomain, authSuccess.domainZone)
                .i(RxTransformers.applySchedulers())
                .z0({ it: String? -> this.onDomainChecked(it) }) { e: Throwable -> this.onAuthError(e) })
    }

    /**
     * The emitted string is ignored; reaching this method only signals that the domain change
     * finished.
     */
    private fun onDomainChecked(it: String?) {
        loadSession()
    }

    /**
     * Offline mode is cleared even when no view is attached. Navigation needs the view's context,
     * so nothing opens if the view or its context is null.
     */
    open fun openMainScreen() {
        sharedPreferencesHelper.isOfflineMode = false
        if (view != null) {
            view!!.onLoginSuccess(sharedPreferencesHelper.login)
        }
        if (view != null) {
            val context: Context? = view!!.context
            if (context != null) {
                loginNavigator.navigateToMain(context)
            }
        }
    }

    fun navigateToLastScreen() {
        if (view != null) {
            // Only when AppSettings.version is "globalVersion" is 18 saved as the last navigation
            // before the main screen opens.
            if (AppSettings.version == "globalVersion") {
                sharedPreferencesHelper.saveLastNavigation(18)
            }
            openMainScreen()
        }
    }

    /**
     * The emitted AccountEntity is not used; any successful emission leads to
     * navigateToLastScreen.
     */
    open fun loadSession() {
        addSubscription(authInteractor.session
            .i(RxTransformers.applySchedulers())
            .z0({ it: AccountEntity ->
                this.onNavigationRequested(
                    it
                )
            }) { e: Throwable -> this.onInitError(e) })
    }

    private fun onNavigationRequested(it: AccountEntity) {
        navigateToLastScreen()
    }

    /**
     * Session and domain-change failures are handled the same way here and in onAuthError: loading
     * is hidden first, then the error goes to createDefaultError's handler.
     */
    private fun onInitError(throwable: Throwable) {
        view?.hideLoading()
        handleError(throwable, createDefaultError())
    }

    private fun onAuthError(throwable: Throwable) {
        view?.hideLoading()
        handleError(throwable, createDefaultError())
    }

    /**
     * Loading is hidden while the captcha is shown and restored by the listener once it is solved.
     * Captcha states other than CaptchaSolved are ignored.
     */
    open fun showCaptcha(siteKey: String, subject: caltarex.rj0.b<Boolean>) {
        if (view != null) {
            view!!.hideLoading()
        }
        val listener: Function1<CaptchaState, Unit> = object : Function1<CaptchaState, Unit> {
            override fun invoke(state: CaptchaState) {
                onCaptchaState(state)
            }

            private fun onCaptchaState(state: CaptchaState) {
                if (state is CaptchaState.CaptchaSolved) {
                    captchaToken.set(state.token)
                    // Showing loading is posted to ZalravoApp.handler, so the view call runs on
                    // that handler's thread rather than in the listener call.
                    ZalravoApp.handler.post(Runnable { this.showLoadingOnView() })
                    // The token is stored even with no view attached, but subject only receives
                    // true if a view is present to hide the captcha.
                    val captchaView: CaptchaView? = view
                    if (captchaView != null) {
                        captchaView.hideCaptcha()
                        subject.onNext(true)
                    }
                }
            }

            private fun showLoadingOnView() {
                if (view != null) {
                    view!!.showLoading()
                }
            }
        }
        // The captcha is opened against the current domain URL held by domainManager.
        val baseUrl = domainManager.url
        if (view != null) {
            view!!.openCaptcha(baseUrl, siteKey, listener)
        }
    }

    override fun onLogin(login: String) {
        authManager.saveLogin(login)
    }

    /**
     * Subclasses override this to give session and domain errors their own handler.
     */
    open fun createDefaultError(): BasePresenter.ErrorHandler {
        return DefaultErrorHandler()
    }
}
