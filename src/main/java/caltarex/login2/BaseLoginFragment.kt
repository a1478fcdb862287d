/*
 * Base sign-in screen that shows the presenter's results as dialogs and toasts, and starts social
 * sign-in or browser flows. Subclasses supply authRouter, which the base uses as this screen's
 * presenter; later code casts that presenter to BaseLoginPresenter or BaseAuthPresenter. The
 * injected preferences and DomainManager supply the host override and the base URL. On each resume
 * the fragment reads "auth_entities" from its arguments and reapplies any stored host name.
 * Account picks and login success go back to the presenter. Most dialogs share InfoDialog.TAG in
 * the parent fragment manager, which lets dismissDialogs find them.
 */
package caltarex.login2

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import androidx.viewbinding.ViewBinding
import caltarex.authscreen.AuthRouterBase
import caltarex.auth.AuthRouter
import caltarex.di.FragmentInjector
import app.ui.base.BaseActivity2
import app.activity.ActivityParams
import app.dialogs.InfoDialog
import app.helpers.RegionChecker
import app.helpers.UrlIntentBuilder
import app.fragments.BaseMvpFragment
import caltarex.auth.AuthContract as BaseAuthPresenter
import caltarex.auth.BaseLoginPresenter
import app.auth.SocialAuthProvider
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils

import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.AuthUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.models.auth.AuthSuccess
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity
import com.zalravo.prototype.presentation.view.dialogfragment.AccountsDialogFragment
import com.obviren.mobile.R

import java.util.ArrayList

import javax.inject.Inject

abstract class BaseLoginFragment<VIEW_BINDING: ViewBinding>(bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VIEW_BINDING):
    BaseMvpFragment<VIEW_BINDING, EmptyViewModel, AuthRouterBase, AuthRouter, FragmentInjector>(bindingInflater), AuthRouterBase {

    /**
     * Read in onResume for the host override; as a lateinit it must be injected before the first
     * resume, or access throws.
     */
    @Inject
    lateinit var preferencesHelper: SharedPreferencesHelper

    /**
     * Its baseUrl is passed to every social sign-in started from this screen.
     */
    @Inject
    lateinit var domainManager : DomainManager

    /**
     * Taps counted by showHostNameDialogAfterTaps; it resets to zero each time the host dialog
     * opens.
     */
    private var hostTapCount = 0

    /**
     * The login presenter, handed to the base as this screen's presenter.
     */
    abstract val authRouter: AuthRouter

    /**
     * Every later cast of presenter relies on this value, so the subclass's authRouter must also
     * implement BaseLoginPresenter and AuthContract, or those casts throw ClassCastException.
     */
    override fun providePresenter(): AuthRouter = authRouter

    /**
     * The component comes from the host activity: requireActivity throws when the fragment is
     * detached, and the cast throws when the host is not a BaseActivity2.
     */
    override fun provideComponent(): FragmentInjector = (requireActivity() as BaseActivity2)
        .component
        .fragmentInjector(ActivityParams())

    /**
     * The model is EmptyViewModel, so these load and render hooks are deliberately no-ops.
     */
    override fun loadData() {}

    override fun showEmptyState() {}

    override fun showContent() {}

    override fun showPrefilledContent(model: EmptyViewModel) {}

    override fun setData(model: EmptyViewModel) {}

    override fun onRefreshComplete() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so the binding is released only once the view is gone.
        releaseBinding()
    }

    override fun releaseBinding() = super.releaseBinding()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so entities in the arguments reach the presenter each time the
        // fragment returns, not just once. The "auth_entities" value must be a list of AuthSuccess
        // for the unchecked cast: several are offered to pick from, a single one signs in.
        arguments?.let {
            // A missing key gives null and skips the block; one entry signs in directly, two or
            // more open the account picker.
            val authEntities = it.getSerializable("auth_entities")
            if (authEntities != null) {
                (authEntities as List<AuthSuccess>).let { if (it.size > 1) showAccounts(it) else onAccountSelected(it[0]) }
            }
        }

        // The stored host name is pushed again on every resume, so it overrides any host set since
        // the last resume.
        if (preferencesHelper.isHost()) {
            val hostName = preferencesHelper.hostName
            setHostName(hostName)
        }

    }

    /**
     * Shared by onResume and the host-name dialog; both paths end in setHostName2.
     */
    fun setHostName(hostName: String) = setHostName2(hostName)

    // Opens the host name dialog once tapped more than five times
    fun showHostNameDialogAfterTaps() {
        // Only the sixth call opens the dialog. Calls one to five leave the count at 1..5, which
        // fails "> 5"; the sixth makes it 6, then resets it to 0, so the next dialog needs six
        // more taps.
        hostTapCount++
        if (hostTapCount > 5) {
            hostTapCount = 0
            // Empty input is allowed and the per-keystroke callback does nothing; the text is read
            // only when the positive button is pressed.
            MaterialDialog.Builder(requireContext())
                .title("Type host name")
                .input("host name", "", true) { _, _ -> }
                .onPositive { dialog, _ -> applyHostName(dialog) }
                .show()
        }
    }

    private fun applyHostName(dialog: MaterialDialog) {
        // If the input field is null, the safe call gives null and toString() turns it into the
        // text "null", which is passed on as the host name.
        val hostName = dialog.getInputEditText()?.text.toString()
        setHostName(hostName)
    }

    fun openPreferences() {
        val intent = Intent(activity, PreferencesActivity::class.java)
        // Boolean extra set to true on the preferences launch; it is started from the host
        // activity, not from the fragment.
        intent.putExtra("RUN_FROM_AUTH", true)
        requireActivity().startActivity(intent)
    }

    override fun showConnectionLostError() {
        // Loading is hidden before the dialog, so the spinner does not stay under the error.
        hideLoading()
        InfoDialog.newInstance(
            ResourceUtils.getString(R.string.error_network_connection_lost),
            ResourceUtils.getString(R.string.error_network_connection_lost_description)
        ).show(parentFragmentManager, InfoDialog.TAG)
    }

    override fun showConnectError() {
        hideLoading()
        // Same as the connection-lost case, but with a generic title and a single message.
        showErrorDialog(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.error_server_connect))
    }

    /**
     * Unlike the two connection errors, this error and the next two leave the loading state as it
     * is.
     */
    override fun showInvalidInput() {
        showErrorDialog(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.error_invalid_input))
    }

    override fun showInvalidCredentials() {
        showErrorDialog(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.error_invalid_credentials))
    }

    override fun showAccountBlocked() {
        showErrorDialog(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.error_account_blocked))
    }

    override fun showPermissionsError() {
        InfoDialog
            .newInstance(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.grant_permissions))
            .show(parentFragmentManager, InfoDialog.TAG)
    }

    override fun showFacebookError(code: Int) {
        // The dialog is built only while the fragment has a context. The code is appended straight
        // after the body text with no separator, so code 190 ends the message in "...190".
        context?.let {
            MaterialDialog.Builder(requireContext())
                .positiveText(R.string.ok)
                .title(R.string.error_title)
                .content(ResourceUtils.getString(R.string.facebook_error_body) + code)
                .cancelable(true)
                .show()
        }
    }

    /**
     * All errors that go through here share InfoDialog.TAG, which is the tag dismissDialogs looks
     * up.
     */
    override fun showErrorDialog(title: String, error: String) {
        InfoDialog
            .newInstance(title, error)
            .show(parentFragmentManager, InfoDialog.TAG)
    }

    /**
     * Cancelling hands control back to the presenter's showSuccess; the positive button retries
     * Facebook sign-in with the flag set to false.
     */
    override fun showFacebookPermissionDenied() {
        context?.let {
            MaterialDialog.Builder(requireContext())
                .positiveText(R.string.grand_permissions)
                .content(R.string.facebook_access_denied_content)
                .cancelable(true)
                .cancelListener { dialog -> onPermissionDialogCancelled(dialog) }
                .onPositive { _, _ -> retryPermissionRequest() }
                .show()
        }
    }

    /**
     * The dialog argument is unused; only the presenter is told.
     */
    private fun onPermissionDialogCancelled(dialog: DialogInterface) {
        (presenter as BaseLoginPresenter).showSuccess()
    }

    private fun retryPermissionRequest() {
        retryFacebookLogin()
    }

    override fun showFacebookEmailError() {
        // Unlike the other Facebook dialogs there is no context guard here, so a detached fragment
        // makes requireContext throw. onAny starts Facebook sign-in for whichever button is
        // pressed.
        MaterialDialog.Builder(requireContext())
            .positiveText(R.string.ok)
            .title(R.string.facebook_email_error_title)
            .content(R.string.facebook_email_error_body)
            .cancelable(true)
            .onAny { dialog, action -> startFacebookLogin(dialog, action) }
            .show()
    }

    override fun showLoginFailed() {
        InfoDialog
            .newInstance(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.login_failed_toast))
            .show(parentFragmentManager, InfoDialog.TAG)
    }

    override fun showCaptchaError() {
        // Shows a short toast, opens the site root in a chooser, then shows a long toast.
        Toast.makeText(context, ResourceUtils.getString(R.string.login_failed_toast) + " " + ResourceUtils.getString(R.string.error_captcha_code), Toast.LENGTH_SHORT).show()
        val viewIntent = Intent(Intent.ACTION_VIEW)
        // The region picks the domain: PROTOCOL + DEF_SUB_DOMAIN + "." + BASE_RU_URL in Russia,
        // otherwise BASE_COM_URL.
        val base = if (RegionChecker.isRussia()) {
            AuthUtils.BASE_RU_URL
        } else {
            AuthUtils.BASE_COM_URL
        }

        viewIntent.data =
            Uri.parse(
                        AuthUtils.PROTOCOL +
                        AuthUtils.DEF_SUB_DOMAIN +
                        "." +
                        base
            )
        val chIntent = Intent.createChooser(viewIntent, ResourceUtils.getString(R.string.promo_auth_chooser_title))
        requireContext().startActivity(chIntent)
        Toast.makeText(context, ResourceUtils.getString(R.string.login_failed_captcha_toast), Toast.LENGTH_LONG).show()
    }

    protected fun startFacebookLogin(dialog: MaterialDialog, action: DialogAction) {
        // The presenter's last login is reused so the social flow can start with it.
        val login = (presenter as BaseLoginPresenter).lastLogin
        // Passes true, where retryFacebookLogin and loginWithGoogle pass false; the dialog and
        // action arguments are ignored.
        startSocialAuth(login, domainManager.baseUrl, SocialAuthProvider.FACEBOOK, true)
    }

    fun retryFacebookLogin() {
        val login = (presenter as BaseLoginPresenter).lastLogin
        startSocialAuth(login, domainManager.baseUrl, SocialAuthProvider.FACEBOOK, false)
    }

    fun loginWithGoogle() {
        val login = (presenter as BaseLoginPresenter).lastLogin
        startSocialAuth(login, domainManager.baseUrl, SocialAuthProvider.GOOGLE, false)
    }

    override fun showAccounts(response: List<AuthSuccess>) {
        hideLoading()
        // The cast requires the list to be an ArrayList at runtime, or it throws; the list from
        // "auth_entities" in onResume also comes through here.
        AccountsDialogFragment.newInstance(response as ArrayList<AuthSuccess>, true)
            .setOnAccountSelectedListener {
                // The picked AuthSuccess, named subDomain here, goes straight to the presenter's
                // onAuthSuccess.
                subDomain -> onAccountSelected(subDomain)
            }.show(parentFragmentManager, AccountsDialogFragment.TAG)
    }

    protected fun onAccountSelected(subDomain: AuthSuccess) {
        (presenter as BaseAuthPresenter).onAuthSuccess(subDomain)
    }

    /**
     * A no-op hook that subclasses may override to show auth errors.
     */
    override fun onAuthError(error: String) {
        // default impl does nothing
    }

    override fun showToastString(str: String) {
        // Despite the name, this shows an error-titled dialog, not a toast.
        InfoDialog
            .newInstance(ResourceUtils.getString(R.string.error_title), str)
            .show(parentFragmentManager, InfoDialog.TAG)
    }

    override fun onLoginSuccess(login: String) {
        // Loading is hidden and the formatted success toast shown before the presenter is told
        // about the login.
        hideLoading()
        ToastUtils.showToast(ResourceUtils.getString(R.string.success_toast, login), activity)
        (presenter as BaseAuthPresenter).onLogin(login)
    }

    /**
     * Dismisses the info and account dialogs this screen has shown.
     */
    override fun dismissDialogs() {
        (parentFragmentManager.findFragmentByTag(InfoDialog.TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        (parentFragmentManager.findFragmentByTag(AccountsDialogFragment.TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Opens the help pages of the site the app signs in to.
     */
    fun openHelp() {
        // Same host as the captcha page, with "/help/" appended.
        val base = if (RegionChecker.isRussia()) AuthUtils.BASE_RU_URL else AuthUtils.BASE_COM_URL
        openUrl(AuthUtils.PROTOCOL + AuthUtils.DEF_SUB_DOMAIN + "." + base + "/help/")
    }

    fun openUrl(url: String) {
        // Only ActivityNotFoundException, raised when no app can open the URL, is caught and
        // turned into a toast; other exceptions propagate.
        try {
            requireContext().startActivity(UrlIntentBuilder(url).build())

        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.you_have_no_browser, context)
        }
    }

}
