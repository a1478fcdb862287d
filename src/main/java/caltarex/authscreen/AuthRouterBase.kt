package caltarex.authscreen

import app.auth.login.AuthState
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel

/**
 * The login screen as its presenter drives it: the form's field errors and enabled state, and the
 * errors a sign-in can end in.
 */
interface AuthRouterBase : AuthView<EmptyViewModel> {
    fun showLoginError(text: String)

    fun showPasswordError(text: String)

    fun setFormEnabled(enabled: Boolean)

    fun onAuthStateChanged(authState: AuthState)

    fun onAccountSelected(accountName: String)

    fun onAuthError(error: String)

    fun setHostName2(host: String)

    fun dismissDialogs()

    fun showConnectionLostError()

    fun showConnectError()

    fun showInvalidInput()

    fun showInvalidCredentials()

    fun showAccountBlocked()

    fun showLoginFailed()

    fun showCaptchaError()

    fun showErrorDialog(title: String, error: String)

    fun showPermissionsError()

    fun showFacebookError(code: Int)

    fun showFacebookPermissionDenied()

    fun showFacebookEmailError()
}
