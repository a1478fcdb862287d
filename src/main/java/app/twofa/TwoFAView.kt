package app.twofa

import androidx.annotation.StringRes
import caltarex.authscreen.AuthView
import com.zalravo.prototype.presentation.modules.auth.mfa.view.TwoFAModel

/**
 * The confirmation-code screen: the code input, the resend link and its countdown, and the
 * messages a verification can end in.
 */
interface TwoFAView : AuthView<TwoFAModel> {
    fun setInputEnabled(isEnabled: Boolean)

    fun setResendEnabled(isEnabled: Boolean)

    /**
     * A new challenge came with a resent code, so the resend countdown starts again.
     */
    fun restartResendTimer()

    fun showErrorDialog(@StringRes resId: Int)

    fun close()
}
