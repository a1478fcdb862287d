/*
 * Drives the sign-in and sign-up screen. The presenter holds the current AuthState, and
 * renderAuthState applies one of four LoginScreenState objects, each of which sets the visibility,
 * enabled flag and keyboard action of every field. Button handlers trim the typed text, write it
 * back into the fields and pass it to the presenter. The presenter replies through the LoginView
 * callbacks with field errors, dialogs, loading and success. The back-press listener is added in
 * onCreateView and removed in onDestroyView, and it steps back through the sign-up states. A tap
 * counter opens a host prompt whose value rewrites the shared AuthUtils connection fields, and
 * while the stored host flag is set that value is applied again on resume.
 */
package com.zalravo.prototype.presentation.obviren.auth

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import caltarex.b3.b
import caltarex.b3.f

import app.activity.BackPressedHost
import app.auth.SocialNetwork
import app.di.FragmentComponent
import app.dialogs.ErrorDialogFragment
import app.dialogs.RecaptchaDialogFragment
import app.domain.DomainUtils
import app.listeners.OnBackPressedListener
import app.auth.login.AuthState
import app.login.LoginPresenter
import app.login.LoginPresenterImpl
import app.login.LoginView
import app.navigation.LoginNavigator
import app.presenter.BasePresenter2
import app.chat.icons.ActivityUtils
import app.utils.AppLogger
import app.utils.CaptchaToken
import app.utils.ColorConstants
import app.utils.KeyboardUtils
import app.chat.icons.ScreenSize
import app.utils.ScreenUtils
import app.utils.StringConstants
import app.utils.ToastHelper

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.AuthUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.auth.AuthSuccess
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.dialogfragment.AccountsDialogFragment
import com.zalravo.prototype.presentation.view.fragment.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.obviren.mobile.R

import java.util.Locale

import javax.inject.Inject

import kotlin.UninitializedPropertyAccessException

/**
 * Serves as the presenter's LoginView, and as a DialogInterface.OnDismissListener whose onDismiss
 * ends the loading state.
 */
class ObvirenLoginFragment : BaseFragment(), LoginView, DialogInterface.OnDismissListener {

    /**
     * Set by component.inject in injectComponent. handleAuthState turns the lateinit access error
     * raised before that point into ObvirenLoginCrash.
     */
    @Inject
    lateinit var loginPresenter: LoginPresenter

    @Inject
    lateinit var domainManager: DomainManager

    @Inject
    lateinit var preferencesHelper: SharedPreferencesHelper

    @Inject
    lateinit var loginNavigator: LoginNavigator

    /**
     * This and the view fields below are filled by ButterKnife.bind in onCreateView, and reading
     * any of them earlier raises the lateinit access error.
     */
    @BindView
    lateinit var login: EditText

    @BindView
    lateinit var password: EditText

    @BindView
    lateinit var btnLogin: MaterialButton

    @BindView
    lateinit var btnFacebookLogin: MaterialButton

    @BindView
    lateinit var fullName: EditText

    @BindView
    lateinit var registrationDesc: TextView

    @BindView
    lateinit var btnSignUp: MaterialButton

    @BindView
    lateinit var forgotPasswordBtn: TextView

    @BindView
    lateinit var inputLayoutPassword: TextInputLayout

    @BindView
    lateinit var inputLayoutFullName: TextInputLayout

    @BindView
    lateinit var inputLayoutLogin: TextInputLayout

    @BindView
    lateinit var progressBar: ProgressBar

    @BindView
    lateinit var btnGoogleLogin: MaterialButton

    @BindView
    lateinit var orDividerLayout: View

    @BindView
    lateinit var devHostIndicator: TextView

    /**
     * Cached between calls of showCaptchaDialog so that a repeated captcha request reuses one
     * dialog. dismissCaptchaDialog does nothing while this is null.
     */
    private var captchaDialog: RecaptchaDialogFragment? = null

    /**
     * First sign-up step: only the login field and the social buttons are shown, and Done on the
     * login field runs onSignUpButton. Like the other three states it sets the visibility of every
     * view and replaces the editor listeners installed by the previous state, so applying it fully
     * overrides the prior layout.
     */
    private val signUpSocialState = object : LoginScreenState {
        override fun apply() {
            inputLayoutLogin.visibility = View.VISIBLE
            inputLayoutFullName.visibility = View.GONE
            inputLayoutPassword.visibility = View.GONE
            btnLogin.visibility = View.GONE
            btnSignUp.visibility = View.VISIBLE
            // The divider is hidden on SMALL screens, matching adjustSmallScreenLayout. Without
            // this check, applying the state would show the divider again.
            orDividerLayout.visibility = if (ScreenUtils.getScreenSize(requireContext()) == ScreenSize.SMALL) View.GONE else View.VISIBLE
            btnFacebookLogin.visibility = View.VISIBLE
            btnGoogleLogin.visibility = View.VISIBLE
            forgotPasswordBtn.visibility = View.GONE
            registrationDesc.visibility = View.VISIBLE
            btnSignUp.backgroundTintList = ColorStateList.valueOf(ColorConstants.getColorById(R.color.colorPrimaryDark))

            btnFacebookLogin.text = StringConstants.getById(R.string.sign_up_with_facebook)

            btnGoogleLogin.text = StringConstants.getById(R.string.sign_up_with_google)

            // Re-enables the login field, which signUpFullState disables, so going back from that
            // step makes it editable again.
            inputLayoutLogin.setEnabled(true)
            login.imeOptions = EditorInfo.IME_ACTION_DONE
            login.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onSignUpButton()
                    true
                } else
                    false
            }
        }
    }

    /**
     * Second sign-up step with name and password. The login field is shown but disabled, so the
     * address from the previous step stays fixed, and setLoadingState keeps it disabled in this
     * state.
     */
    private val signUpFullState = object : LoginScreenState {
        override fun apply() {
            inputLayoutLogin.visibility = View.VISIBLE
            inputLayoutFullName.visibility = View.VISIBLE
            inputLayoutPassword.visibility = View.VISIBLE
            btnLogin.visibility = View.GONE
            btnSignUp.visibility = View.VISIBLE
            orDividerLayout.visibility = View.GONE
            btnFacebookLogin.visibility = View.GONE
            btnGoogleLogin.visibility = View.GONE
            forgotPasswordBtn.visibility = View.GONE
            registrationDesc.visibility = View.VISIBLE
            btnSignUp.backgroundTintList = ColorStateList.valueOf(ColorConstants.getColorById(R.color.colorPrimaryDark))

            inputLayoutLogin.setEnabled(false)
            // Focuses the name field and requests the keyboard after 100 ms, so typing starts at
            // the first new field.
            KeyboardUtils.showKeyboardDelayed(fullName, 100)
            fullName.imeOptions = EditorInfo.IME_ACTION_NEXT
            // Next on the name field moves to password, and Done on password submits the sign-up,
            // giving a name, then password, then submit keyboard flow.
            fullName.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    password.requestFocus()
                    true
                } else
                    false
            }
            password.imeOptions = EditorInfo.IME_ACTION_DONE
            password.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onSignUpButton()
                    true
                } else
                    false
            }
        }
    }

    /**
     * Sign-up variant that shows both the Log in and Sign up buttons, with the sign-up button on a
     * transparent tint and no keyboard action on the login field.
     */
    private val signUpTransparentState = object : LoginScreenState {
        override fun apply() {
            inputLayoutLogin.visibility = View.VISIBLE
            inputLayoutFullName.visibility = View.GONE
            inputLayoutPassword.visibility = View.GONE
            btnLogin.visibility = View.VISIBLE
            btnSignUp.visibility = View.VISIBLE
            orDividerLayout.visibility = if (ScreenUtils.getScreenSize(requireContext()) == ScreenSize.SMALL) View.GONE else View.VISIBLE
            btnFacebookLogin.visibility = View.VISIBLE
            btnGoogleLogin.visibility = View.VISIBLE
            forgotPasswordBtn.visibility = View.GONE
            registrationDesc.visibility = View.VISIBLE
            btnSignUp.backgroundTintList = ColorStateList.valueOf(ColorConstants.getColorById(R.color.transparent))

            btnFacebookLogin.text = StringConstants.getById(R.string.sign_up_with_facebook)

            btnGoogleLogin.text = StringConstants.getById(R.string.sign_up_with_google)

            inputLayoutLogin.setEnabled(true)
            login.imeOptions = EditorInfo.IME_ACTION_NONE
            // The listener returns false for every action, so pressing the keyboard key here
            // submits nothing.
            login.setOnEditorActionListener { _, _, _ -> false }
        }
    }

    /**
     * Password sign-in: shows the password field, the forgot-password link and the social buttons
     * with log-in labels, and hides the sign-up button and description.
     */
    private val logInState = object : LoginScreenState {
        override fun apply() {
            inputLayoutLogin.visibility = View.VISIBLE
            inputLayoutFullName.visibility = View.GONE
            inputLayoutPassword.visibility = View.VISIBLE
            btnLogin.visibility = View.VISIBLE
            btnSignUp.visibility = View.GONE
            orDividerLayout.visibility = if (ScreenUtils.getScreenSize(requireContext()) == ScreenSize.SMALL) View.GONE else View.VISIBLE
            btnFacebookLogin.visibility = View.VISIBLE
            btnGoogleLogin.visibility = View.VISIBLE
            forgotPasswordBtn.visibility = View.VISIBLE
            registrationDesc.visibility = View.GONE
            btnFacebookLogin.text = StringConstants.getById(R.string.log_in_with_facebook)

            btnGoogleLogin.text = StringConstants.getById(R.string.log_in_with_google)

            inputLayoutLogin.setEnabled(true)
            // All states share the same EditText, so a login kept from a sign-up step is still
            // present here. In that case focus jumps straight to the password field.
            if (!login.text.isBlank()) {
                KeyboardUtils.focusAndShowKeyboard(password)
            }
            login.imeOptions = EditorInfo.IME_ACTION_NEXT
            login.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    password.requestFocus()
                    true
                } else
                    false
            }
            password.imeOptions = EditorInfo.IME_ACTION_DONE
            password.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onLoginButton()
                    true
                } else
                    false
            }
        }
    }

    /**
     * Counted up in onHostSelectorClick and reset to 0 only when the host prompt opens.
     */
    private var hostTapCount = 0

    /**
     * Puts the password cursor after the last character whenever the password field is clicked.
     */
    private fun moveCursorToEnd(clickedView: View) {
        password.setSelection(password.text.length)
    }

    /**
     * Kept as one field so that onDestroyView removes the same listener instance that onCreateView
     * added. Its result is the result of handleAuthState.
     */
    private val authStateListener = OnBackPressedListener { handleAuthState() }

    // Back press returns the later sign-up steps to the first one; true when the press is consumed
    private fun handleAuthState(): Boolean {
        // An UninitializedPropertyAccessException, for example from reading loginPresenter before
        // injection, is rethrown as ObvirenLoginCrash carrying the original message.
        try {
            val authState = loginPresenter.currentAuthState()

            with(authState) {
                when {
                    this is AuthState.SignUpSocial -> {
                        return false
                    }
                    // Example: back from SignUpFull applies SignUpSocial and returns true, so the
                    // host stops there. A second back, now from SignUpSocial, returns false and
                    // the host handles it.
                    this is AuthState.SignUpFull, this is AuthState.SignUpTransparent -> {
                        loginPresenter.applyAuthState(AuthState.SignUpSocial)
                        return true
                    }
                    else -> return false
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
            throw ObvirenLoginCrash(e.message.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("onCreate on ObvirenLoginFragment")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.obviren_login_layout, container, false)
        // Binding runs first because every later step here reads bound views. The cast on the next
        // line requires the activity to implement BackPressedHost, or it throws
        // ClassCastException.
        ButterKnife.bind(this, view)
        (requireActivity() as BackPressedHost).addOnBackPressedListener(authStateListener)
        setupTextWatchers()
        // LinkMovementMethod makes the links in the description text clickable.
        registrationDesc.movementMethod = LinkMovementMethod.getInstance()
        registrationDesc.setText(R.string.registration_description)
        adjustSmallScreenLayout()
        AppLogger.log("onCreateView on ObvirenLoginFragment, view: $view")
        return view
    }

    override fun onDestroy() {
        // Called from onDestroy rather than onDestroyView, so it runs once per fragment and not
        // once per recreated view.
        loginPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        (requireActivity() as BackPressedHost).removeOnBackPressedListener(authStateListener)
        super.onDestroyView()
    }

    /**
     * Besides adding the watchers, gives the login field's FrameLayout parent a 1 px bottom
     * margin. It then assigns that same LayoutParams object to the password and name parents, so
     * all three share one instance. The casts require each field's parent to be a FrameLayout
     * placed in a LinearLayout.
     */
    private fun setupTextWatchers() {
        val loginLayoutParams = login.parent as FrameLayout
        val layoutParams = loginLayoutParams.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 1)
        loginLayoutParams.layoutParams = layoutParams

        val passwordLayoutParams = password.parent as FrameLayout
        passwordLayoutParams.layoutParams = layoutParams

        val nameLayoutParams = fullName.parent as FrameLayout
        nameLayoutParams.layoutParams = layoutParams
        login.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Any edit clears this field's error, including the setText calls in onLoginButton and
            // onSignUpButton, so old errors disappear before each submit. The password and name
            // watchers below do the same for their fields.
            override fun afterTextChanged(editable: Editable) {
                inputLayoutLogin.error = null
                inputLayoutLogin.isErrorEnabled = false
            }
        })

        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                inputLayoutPassword.error = null
                inputLayoutPassword.isErrorEnabled = false
            }
        })
        fullName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                inputLayoutFullName.error = null
                inputLayoutFullName.isErrorEnabled = false
            }
        })
        password.setOnClickListener { view -> moveCursorToEnd(view) }
    }

    @OnClick
    fun onLoginButton() {
        val login = this.login.text.toString().trim { it <= ' ' }
        val password = this.password.text.toString().trim { it <= ' ' }
        this.login.setText(login)
        this.login.setSelection(this.login.length())
        this.password.setText(password)
        this.password.setSelection(this.password.length())
        loginPresenter.login(login, password)
    }

    @OnClick
    fun onSignUpButton() {
        // Reads all three fields whatever the state. In signUpSocialState the name and password
        // fields are hidden, but their current text is still passed to signUp.
        val login = this.login.text.toString().trim { it <= ' ' }
        val fullName = this.fullName.text.toString().trim { it <= ' ' }
        val password = this.password.text.toString().trim { it <= ' ' }
        this.login.setText(login)
        this.login.setSelection(this.login.length())
        this.fullName.setText(fullName)
        this.fullName.setSelection(this.fullName.length())
        this.password.setText(password)
        this.password.setSelection(this.password.length())
        loginPresenter.signUp(login, fullName, password)
    }

    @OnClick
    fun facebookLogin() {
        val clientId = loginPresenter.getClientId()
        val baseUrl = domainManager.getBaseUrl()
        // Passes false as the last argument, whereas onFacebookLoginConfirmed starts the same flow
        // with true.
        startSocialLogin(clientId, baseUrl, SocialNetwork.FACEBOOK, false)
    }

    @OnClick
    fun googleLogin() {
        val clientId = loginPresenter.getClientId()
        val baseUrl = domainManager.getBaseUrl()
        startSocialLogin(clientId, baseUrl, SocialNetwork.GOOGLE, false)
    }

    @OnClick
    fun onForgotPasswordButton() {
        val builder = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-main.example/restore_password"))
        // startActivity with no app able to handle the intent would throw
        // ActivityNotFoundException, so the toast is shown instead when resolveActivity finds
        // none.
        if (builder.resolveActivity(requireContext().packageManager) != null) {
            val chooserIntent = Intent.createChooser(builder, StringConstants.getById(R.string.choose_browser))
            requireContext().startActivity(chooserIntent)
        } else {
            ToastHelper.showById(R.string.you_have_no_browser, context)
        }
    }

    /**
     * enabled=false blocks touches on the whole activity and disables the input layouts. In
     * SignUpFull the login layout stays disabled either way, which keeps the rule set by
     * signUpFullState.
     */
    private fun setLoadingState(enabled: Boolean) {
        requireActivity().let { ActivityUtils.setTouchBlocked(it, !enabled) }
        if (loginPresenter.currentAuthState() is AuthState.SignUpFull) {
            inputLayoutLogin.isEnabled = false
            inputLayoutPassword.isEnabled = enabled
            inputLayoutFullName.isEnabled = enabled
        } else {
            inputLayoutLogin.isEnabled = enabled
            inputLayoutPassword.isEnabled = enabled
            inputLayoutFullName.isEnabled = enabled
        }
    }

    @OnClick
    fun onBackButton() {
        // Hides the keyboard before going back, so it is not left open over the previous screen.
        KeyboardUtils.hideKeyboard(requireActivity())
        requireActivity().onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated on ObvirenLoginFragment")
        super.onViewCreated(view, savedInstanceState)
        // Reads the string that createFragment stored under AUTHORIZATION_STATE. With no
        // arguments, parse receives null.
        val authState = AuthState.parse(this.arguments?.getString(AUTHORIZATION_STATE))
        loginPresenter.applyAuthState(authState)
    }

    override fun onPause() {
        // Hands the presenter a bundle holding the current login text under the key "login".
        val state = Bundle()
        state.putString("login", login.text.toString())
        loginPresenter.saveState(state)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (arguments != null) {
            // The cast is unchecked, so this argument must hold AuthSuccess items.
            val loginEntities = arguments!!.getSerializable("auth_entities")
            if (loginEntities != null) {
                loginPresenter.setAuthEntities(loginEntities as List<AuthSuccess>)
            }
        }

        // Applies the saved dev host again on each resume, so the shared AuthUtils fields point at
        // it once more. Each call also clears and rewrites preferences and notifies the presenter.
        if (preferencesHelper.isHost) {
            val host = preferencesHelper.hostName
            applyDevHost(host)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun injectComponent(component: FragmentComponent) {
        super.injectComponent(component)
        component.inject(this)
    }

    override fun showAccountPicker(response: List<AuthSuccess>) {
        // The cast requires the presenter to pass an ArrayList, and any other List fails with
        // ClassCastException.
        AccountsDialogFragment.newInstance(response as ArrayList<AuthSuccess>)
                .setOnAccountSelectedListener(this::selectAccount)
                .show(requireFragmentManager(), AccountsDialogFragment.TAG)
    }

    override fun showGrantPermissionsError() {
        ErrorDialogFragment.newInstance(StringConstants.getById(R.string.error_title), StringConstants.getById(R.string.grant_permissions))
                .show(requireFragmentManager(), ErrorDialogFragment.TAG)
    }

    override fun showPermissionsDenied() {
        // Skipped when the fragment has no context. The two lambdas route to
        // onPermissionDialogDismissed and onFacebookRetry.
        if (context != null) {
            f.d(requireContext())
                    .J(R.string.grand_permissions)
                    .g(R.string.facebook_access_denied_content)
                    .e(true)
                    .d { this.onPermissionDialogDismissed(it) }
                    .F { fragment, action -> this.onFacebookRetry(fragment, action) }
                    .L()
        }
    }

    private fun selectAccount(authSuccess: AuthSuccess) {
        loginPresenter.onAccountSelected(authSuccess)
    }

    private fun onPermissionDialogDismissed(dialog: DialogInterface) {
        loginPresenter.onPermissionsDenied()
    }

    private fun onFacebookRetry(fragment: f, action: b) {
        // Retries with the same flow as the Facebook button, passing false as the last argument.
        facebookLogin()
    }

    override fun showFacebookEmailError() {
        // The lambda routes to onFacebookLoginConfirmed, which restarts the Facebook flow with
        // true as the last argument.
        f.d(requireContext())
                .J(R.string.ok)
                .N(R.string.facebook_email_error_title)
                .g(R.string.facebook_email_error_body)
                .e(true)
                .C { dialog, which -> this.onFacebookLoginConfirmed(dialog, which) }
                .L()
    }

    private fun onFacebookLoginConfirmed(dialog: f, which: b) {
        val clientId = loginPresenter.getClientId()
        val baseUrl = domainManager.getBaseUrl()
        startSocialLogin(clientId, baseUrl, SocialNetwork.FACEBOOK, true)
    }

    override fun showFacebookError(errorCode: Int) {
        // The error code is appended directly to the body text, so code 7 gives the body followed
        // by 7.
        if (context != null) {
            f.d(requireContext())
                    .J(R.string.ok)
                    .N(R.string.error_title)
                    .i(StringConstants.getById(R.string.facebook_error_body) + errorCode)
                    .e(true)
                    .L()
        }
    }

    override fun showErrorDialog(title: String, detail: String) {
        ErrorDialogFragment.newInstance(title, detail)
                .show(requireFragmentManager(), ErrorDialogFragment.TAG)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Ends the loading state whenever a dialog reporting to this listener is dismissed.
        hideLoading()
    }

    override fun providePresenter(): BasePresenter2<*> {
        return loginPresenter as LoginPresenterImpl
    }

    override fun showNetworkError() {
        // Hides loading before the dialog appears, so input is usable again once the dialog
        // closes.
        hideLoading()
        ErrorDialogFragment.newInstance(StringConstants.getById(R.string.error_network_connection_lost), StringConstants.getById(R.string.error_network_connection_lost_description))
                .show(requireFragmentManager(), ErrorDialogFragment.TAG)
    }

    override fun showCaptchaDialog(captchaUrl: String, siteKey: String, tokenCallBack: (CaptchaToken) -> Unit) {
        // A new dialog is built only when none is cached, so captchaUrl is used on the first call
        // only and later calls keep that dialog's url. Every call updates the token callback and
        // site key. The dialog is shown only when it is not added or is being removed, so a call
        // while it is visible just refreshes the callback and key.
        var dialog = captchaDialog
        if (dialog == null) {
            dialog = RecaptchaDialogFragment.newInstance(captchaUrl)
        }

        captchaDialog = dialog
        dialog?.setTokenCallback(tokenCallBack)
        dialog?.setSiteKey(siteKey)
        if (dialog?.isRemoving == true || dialog?.isAdded == false) {
            dialog.show(childFragmentManager, "RecaptchaDialogFragment")
        }
    }

    override fun dismissCaptchaDialog() {
        captchaDialog?.dismiss()
    }

    override fun onAuthStarted() {
    }

    override fun onAuthCompleted() {
    }

    override fun showLoginFailedToast() {
        ErrorDialogFragment.newInstance(StringConstants.getById(R.string.error_title), StringConstants.getById(R.string.login_failed_toast))
                .show(requireFragmentManager(), ErrorDialogFragment.TAG)
    }

    override fun showCaptchaError() {
        // Shows the toast, then opens a browser chooser on PROTOCOL + DEF_SUB_DOMAIN + "." + a
        // base address, where DomainUtils.isRuDomain picks the RU or COM base. applyDevHost
        // rewrites these shared fields, so with a dev host set the COM branch yields the dev
        // address.
        Toast.makeText(context, StringConstants.getById(R.string.login_failed_toast) + " " +
                        StringConstants.getById(R.string.error_captcha_code), Toast.LENGTH_SHORT)
                .show()
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(AuthUtils.PROTOCOL + AuthUtils.DEF_SUB_DOMAIN + "." +
                if (DomainUtils.isRuDomain())
                    AuthUtils.BASE_RU_URL
                else
                    AuthUtils.BASE_COM_URL)
        val title = StringConstants.getById(R.string.promo_auth_chooser_title)
        val chooserIntent = Intent.createChooser(browserIntent, title)
        requireContext().startActivity(chooserIntent)
        Toast.makeText(context, StringConstants.getById(R.string.login_failed_captcha_toast), Toast.LENGTH_LONG)
                .show()
    }

    override fun showToastString(string: String) {
        ErrorDialogFragment.newInstance(StringConstants.getById(R.string.error_title), string)
                .show(requireFragmentManager(), ErrorDialogFragment.TAG)
    }

    override fun renderAuthState(state: AuthState) {
        // Maps each state to its LoginScreenState. Any other AuthState leaves the views unchanged.
        if (state is AuthState.SignUpSocial) {
            signUpSocialState.apply()
        } else if (state is AuthState.SignUpFull) {
            signUpFullState.apply()
        } else if (state is AuthState.SignUpTransparent) {
            signUpTransparentState.apply()
        } else if (state is AuthState.Login) {
            logInState.apply()
        }
    }

    override fun showLoginError(error: String) {
        // Turns on the layout's error and sets the message. The field's watcher clears both on the
        // next edit.
        inputLayoutLogin.isErrorEnabled = true
        inputLayoutLogin.error = error
    }

    override fun showFullNameError(error: String) {
        inputLayoutFullName.isErrorEnabled = true
        inputLayoutFullName.error = error
    }

    override fun showPasswordError(error: String) {
        inputLayoutPassword.isErrorEnabled = true
        inputLayoutPassword.error = error
    }

    override fun showLoading() {
        // Blocks touches, disables the inputs and shows the spinner. hideLoading reverses all of
        // this, and both onDismiss and showNetworkError call it.
        setLoadingState(false)
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        setLoadingState(true)
        progressBar.visibility = View.GONE
    }

    override fun onLoginSuccess(email: String) {
        // Shows the success toast with the email and leaves the next step to the presenter,
        // whereas onAccountSwitched navigates to the main screen itself.
        ToastHelper.show(StringConstants.getFormatted(R.string.success_toast, email), activity)
        loginPresenter.onLoggedIn(email)
    }

    override fun onAccountSwitched(subdomain: String) {
        ToastHelper.show(StringConstants.getFormatted(R.string.success_toast, subdomain), activity)
        loginNavigator.openMainScreen(requireActivity())
    }

    @OnClick
    fun clickOnSettings() {
        val prefIntent = Intent(activity, PreferencesActivity::class.java)
        prefIntent.putExtra("RUN_FROM_LOGIN", true)
        requireActivity().startActivity(prefIntent)
    }

    // Repeated taps open the dialog for entering a development host
    @OnClick
    fun onHostSelectorClick() {
        // Example: taps one to five only raise the count. The sixth tap makes it 6 > 5, resets it
        // to 0 and opens the prompt.
        hostTapCount++
        if (hostTapCount > 5) {
            hostTapCount = 0
            f.d(requireContext())
                    .O("Type host name")
                    .q("host name", "", true) { _, _ -> }
                    .F { dialog, which -> this@ObvirenLoginFragment.onHostDialogConfirmed(dialog, which) }
                    .L()
        }
    }

    private fun onHostDialogConfirmed(dialog: f, which: b) {
        // If i() returns null, content?.text.toString() yields the text "null", which applyDevHost
        // then treats as a host name.
        val content = dialog.i()
        applyDevHost(content?.text.toString())
    }

    /**
     * Non-empty input switches the AuthUtils connection fields to the dev host over plain http
     * with ADD_TLS off, and empty or null input restores the built-in values. Both paths clear
     * preferences and store the host flag and name. They then rerun domainManager.initBaseValues
     * and loginPresenter.onHostChanged so both read the new fields. The AuthUtils fields are
     * shared, so the change reaches every reader of them.
     */
    fun applyDevHost(input: String?) {
        if (!TextUtils.isEmpty(input)) {
            AuthUtils.PROTOCOL = "http://"
            AuthUtils.HOST = input
            // The locale only decides which subdomain and template resources fill DEF_SUB_DOMAIN
            // and BASE_COM_URL, and DOMAIN_ZONE is "com" in both branches. String.format puts the
            // input into the template's placeholder, and the indicator shows subdomain.base.
            if (Locale.getDefault().language == "ru") {
                AuthUtils.DEF_SUB_DOMAIN = StringConstants.getById(R.string.dev_host_ru_default_subdomain_ru)
                AuthUtils.BASE_COM_URL = String.format(StringConstants.getById(R.string.dev_host_ru_string_template), input)
                AuthUtils.DOMAIN_ZONE = "com"
                devHostIndicator.text = "dev: ${AuthUtils.DEF_SUB_DOMAIN}.${AuthUtils.BASE_COM_URL}"
            } else {
                AuthUtils.DEF_SUB_DOMAIN = StringConstants.getById(R.string.dev_host_ru_default_subdomain_com)
                AuthUtils.BASE_COM_URL = String.format(StringConstants.getById(R.string.dev_host_com_string_template), input)
                AuthUtils.DOMAIN_ZONE = "com"
                devHostIndicator.text = "dev: ${AuthUtils.DEF_SUB_DOMAIN}.${AuthUtils.BASE_COM_URL}"
            }
            // Both OAuth token domains are built from the RU and COM templates regardless of
            // locale.
            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = String.format(StringConstants.getById(R.string.dev_host_ru_string_template), input)
            AuthUtils.DOMAIN_OAUTH_TOKEN = String.format(StringConstants.getById(R.string.dev_host_com_string_template), input)
            AuthUtils.ADD_TLS = false
            preferencesHelper.clearPreferences()
            preferencesHelper.setHost(true)
            preferencesHelper.hostName = input
            domainManager.initBaseValues()
            loginPresenter.onHostChanged()
            devHostIndicator.visibility = View.VISIBLE
        } else {
            // This path restores https with TLS on and the www subdomain. DOMAIN_ZONE and HOST
            // keep whatever the dev path last set.
            AuthUtils.BASE_COM_URL = "app-main.example"
            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = "app-ru.example"
            AuthUtils.DOMAIN_OAUTH_TOKEN = "app-com.example"
            AuthUtils.PROTOCOL = "https://"
            AuthUtils.DEF_SUB_DOMAIN = "www"
            AuthUtils.ADD_TLS = true
            preferencesHelper.clearPreferences()
            preferencesHelper.setHost(false)
            preferencesHelper.hostName = ""
            domainManager.initBaseValues()
            loginPresenter.onHostChanged()
            devHostIndicator.visibility = View.GONE
        }
    }

    /**
     * On SMALL screens, hides the divider and gives the Google button 17 dp side margins and a 12
     * dp top margin, converted with dpToPx. Other sizes keep the layout's values. The state
     * objects also hide the divider on SMALL screens, so it stays hidden after each state change.
     */
    private fun adjustSmallScreenLayout() {
        val layoutParams = btnGoogleLogin.layoutParams as ConstraintLayout.LayoutParams

        when (ScreenUtils.getScreenSize(requireContext())) {
            ScreenSize.SMALL -> {
                orDividerLayout.visibility = View.GONE

                layoutParams.setMargins(
                        ScreenUtils.dpToPx(requireContext(), 17),
                        ScreenUtils.dpToPx(requireContext(), 12),
                        ScreenUtils.dpToPx(requireContext(), 17),
                        0
                )
            }
            else -> {
            }
        }
    }

    /**
     * Every implementation rewrites the whole screen in apply, so renderAuthState needs no memory
     * of the previous state.
     */
    private interface LoginScreenState {
        fun apply()
    }

    companion object {
        /**
         * Bundle key shared by createFragment and onViewCreated for the state string.
         */
        private val AUTHORIZATION_STATE = "authorization_state"

        val tag = ObvirenLoginFragment::class.java.simpleName

        fun createFragment(authState: AuthState): ObvirenLoginFragment {
            val arguments = Bundle()
            // Stores the state as its toString text, which onViewCreated later hands to
            // AuthState.parse.
            arguments.putString(AUTHORIZATION_STATE, authState.toString())

            val fragment = ObvirenLoginFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
