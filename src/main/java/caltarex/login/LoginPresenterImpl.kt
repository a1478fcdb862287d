/*
 * Handles the login form on top of BaseLoginPresenter. It validates input and shows loading when
 * credentials pass. After a successful sign-in it switches the domain to the subDomain and
 * domainZone from AuthSuccess, then loads the session. The domain change subscription is kept in
 * subscription so refresh can cancel it. Navigation onward and to a challenge goes through
 * LoginNavigator.
 */
package caltarex.login

import caltarex.auth.BaseLoginPresenter
import app.auth.AuthInteractor
import app.auth.AuthManager
import app.navigation.LoginNavigator
import app.network.rx.RxTransformers
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.auth.AuthSuccess
import com.obviren.mobile.R

class LoginPresenterImpl(
    private val authInteractor: AuthInteractor,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val loginNavigator: LoginNavigator,
    domainManager: DomainManager,
    authManager: AuthManager
) : BaseLoginPresenter(
    authInteractor, domainManager, sharedPreferencesHelper, loginNavigator, authManager
), LoginPresenter {

    override fun validateLogin(email: String?, password: Int): String? {
        // The password check takes precedence; the email is checked only when it passes, and null
        // means both are valid.
        val passwordResult = validatePassword(email, password)
        return passwordResult ?: run {
            if (!authInteractor.isEmailValid(email)) {
                ResourceUtils.getString(R.string.validation_bad_email)
            } else {
                null
            }
        }
    }

    override fun onAuthSuccess(authSuccess: AuthSuccess) {
        view.showLoading()
        // Loading stays shown while the domain changes; success goes on to loadSession and failure
        // to onError.
        subscription = this.authInteractor.changeDomain(authSuccess.subDomain, authSuccess.domainZone)
            .i(RxTransformers.applySchedulers()).z0({ handleAuthSuccess(it) }, { handleAuthError(it) })
    }

    override fun checkCredentials(login: String, password: String): Boolean {
        // The parent's result is returned unchanged; loading is shown only when it is true.
        return super.checkCredentials(login, password).also { isValid ->
            if (isValid) {
                view.showLoading()
            }
        }
    }

    override fun openActivity(activity: androidx.fragment.app.FragmentActivity) {
        loginNavigator.navigate(activity)
    }

    /**
     * A sign-in still running against the old host is cancelled and its stored error dropped; the
     * next request goes to the new host (AuthApiProvider reads it from DomainManager).
     */
    override fun refresh() {
        subscription?.unsubscribe()
        errorState = null
    }

    override fun showAuthError(activity: androidx.fragment.app.FragmentActivity, login: String, challenge: String) {
        loginNavigator.navigateToChallenge(activity, login, challenge)
    }

    private fun handleAuthSuccess(response: String) {
        // The response string is not used; only loadSession runs.
        loadSession()
    }

    private fun handleAuthError(e: Throwable) {
        onError(e)
    }

    companion object {
        private val TAG = LoginPresenterImpl::class.java.simpleName
    }
}
