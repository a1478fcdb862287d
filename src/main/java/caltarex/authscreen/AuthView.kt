package caltarex.authscreen

import android.content.Context
import app.view.BaseView
import caltarex.captchaview.CaptchaView
import com.zalravo.prototype.presentation.models.auth.AuthSuccess

/**
 * A sign-in screen: it lets the user pick one of several accounts, reports the login that got in,
 * and shows the captcha when the server asks for one.
 */
interface AuthView<MODEL> : BaseView<MODEL>, CaptchaView {
    val context: Context?

    fun showAccounts(response: List<AuthSuccess>)

    fun onLoginSuccess(login: String)
}
