/*
 * Drives a login screen that switches its form among four auth states kept by the presenter.
 * onViewCreated reads the state from the fragment arguments and hands it to the presenter.
 * onAuthStateChanged maps each state to one AuthStateRenderer lambda, which sets field and button
 * visibility, tints, OAuth labels and keyboard actions. Submissions trim the fields, write the
 * trimmed text back, and pass it to the presenter's login or checkCredentials. A back-press
 * handler is registered on the host BaseActivity from onViewCreated until onDestroyView.
 * setHostName2 rewrites the shared AuthUtils fields, resets stored preferences, and refreshes the
 * presenter.
 */
package app.obviren.login

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.activity.BaseActivity
import app.auth.login.AuthState
import app.auth.login.LoginPresenter
import caltarex.login2.BaseLoginFragment
import app.qa.LoginFragmentBinding
import caltarex.di.FragmentInjector
import app.handler.AuthErrorHandler
import app.navigation.LoginNavigator
import caltarex.auth.AuthRouter
import app.chat.icons.ActivityUtils
import app.util.ColorConstants
import app.chat.icons.DimensionUtils
import app.chat.icons.KeyboardUtils
import app.chat.icons.Logger
import app.chat.icons.ResourceUtils
import app.chat.icons.ScreenSize
import app.chat.icons.ToastUtils

import com.zalravo.prototype.data.util.AuthUtils
import com.zalravo.prototype.presentation.obviren.auth.ObvirenLoginCrash
import com.obviren.mobile.R

import java.util.Locale

import javax.inject.Inject

/**
 * Class to provide view for LoginPresenter.
 */
class ObvirenLoginFragment : BaseLoginFragment<LoginFragmentBinding>({ layoutInflater, viewGroup, isAddToParent ->
    LoginFragmentBinding.inflate(layoutInflater, viewGroup, isAddToParent)
}), DialogInterface.OnDismissListener {
    // One way of laying out the form for one auth state. Each lambda reads binding only when
    // render is called, not when the field is built, so these fields can be created before the
    // view exists.
    fun interface AuthStateRenderer {
        fun render()
    }

    // Filled by injectComponent, which also fills loginNavigator. Until then, any read throws, and
    // resolveAuthState relies on that.
    @Inject
    lateinit var loginPresenter: LoginPresenter

    @Inject
    lateinit var loginNavigator: LoginNavigator
    // Wraps resolveAuthState. It is added to the activity in onViewCreated and removed in
    // onDestroyView, so it only acts while this fragment's view exists.
    private val authErrorHandler: AuthErrorHandler = AuthErrorHandler { resolveAuthState() }
    // Sign-up layout: only the email field shows, with the sign-in button in the primary tint and
    // sign-up OAuth labels. Pressing Done on email calls submitLogin, which still reads the hidden
    // login and password fields.
    private val signUpView = AuthStateRenderer {
        binding.run {
            tiEmail.visibility = View.VISIBLE
            tiLogin.visibility = View.GONE
            tiPassword.visibility = View.GONE
            btnLogin.visibility = View.GONE
            btnSignIn.visibility = View.VISIBLE
            // The small-screen check is repeated in each renderer because every render sets this
            // visibility again. Without it, a render would undo the hiding done in
            // applyLayoutMargins.
            oauthContainer.visibility = if (DimensionUtils.getScreenSize(requireContext()) == ScreenSize.SMALL) View.GONE else View.VISIBLE
            facebookLogin.visibility = View.VISIBLE
            googleLogin.visibility = View.VISIBLE
            btnRemindPassword.visibility = View.GONE
            tvDescription.visibility = View.VISIBLE
            btnSignIn.backgroundTintList = ColorStateList.valueOf(ColorConstants.getColorById(R.color.colorPrimaryDark))
            facebookLogin.text = ResourceUtils.getString(R.string.sign_up_with_facebook)
            googleLogin.text = ResourceUtils.getString(R.string.sign_up_with_google)
            tiEmail.isEnabled = true
            etEmail.imeOptions = EditorInfo.IME_ACTION_DONE
            etEmail.setOnEditorActionListener { _, id, _ ->
                if (id == EditorInfo.IME_ACTION_DONE) {
                    submitLogin()
                    true
                } else {
                    false
                }
            }
        }
    }
    // Restore layout: email, login and password all show, while OAuth and the remind button are
    // hidden. Next on login moves focus to password, and Done on password calls submitLogin.
    private val restoreView = AuthStateRenderer {
        binding.run {
            tiEmail.visibility = View.VISIBLE
            tiLogin.visibility = View.VISIBLE
            tiPassword.visibility = View.VISIBLE
            btnLogin.visibility = View.GONE
            btnSignIn.visibility = View.VISIBLE
            oauthContainer.visibility = View.GONE
            facebookLogin.visibility = View.GONE
            googleLogin.visibility = View.GONE
            btnRemindPassword.visibility = View.GONE
            tvDescription.visibility = View.VISIBLE
            btnSignIn.backgroundTintList = ColorStateList.valueOf(ColorConstants.getColorById(R.color.colorPrimaryDark))
            // Email stays read-only in this state. setFormEnabled also keeps it disabled for
            // Restore, so switching the loading state does not unlock it.
            tiEmail.isEnabled = false
            // Opens the keyboard on the login field after the delay of 100 passed to
            // KeyboardUtils, not at once.
            KeyboardUtils.showKeyboardAfter(etLogin, 100)
            etLogin.imeOptions = EditorInfo.IME_ACTION_NEXT
            etLogin.setOnEditorActionListener { _, id, _ ->
                if (id == EditorInfo.IME_ACTION_NEXT) {
                    etPassword.requestFocus()
                    true
                } else {
                    false
                }
            }
            etPassword.imeOptions = EditorInfo.IME_ACTION_DONE
            etPassword.setOnEditorActionListener { _, id, _ ->
                if (id == EditorInfo.IME_ACTION_DONE) {
                    submitLogin()
                    true
                } else {
                    false
                }
            }
        }
    }
    // Compact sign-up layout, built in configureSignUpCompact.
    private val signUpCompactView = AuthStateRenderer { configureSignUpCompact() }

    // Login layout: email and password with the login and remind-password buttons, plus OAuth
    // buttons labelled for login instead of sign-up.
    private val loginView =
        AuthStateRenderer {
            binding.run {
                tiEmail.visibility = View.VISIBLE
                tiLogin.visibility = View.GONE
                tiPassword.visibility = View.VISIBLE
                btnLogin.visibility = View.VISIBLE
                btnSignIn.visibility = View.GONE
                oauthContainer.visibility = if (DimensionUtils.getScreenSize(requireContext()) == ScreenSize.SMALL) View.GONE else View.VISIBLE
                facebookLogin.visibility = View.VISIBLE
                googleLogin.visibility = View.VISIBLE
                btnRemindPassword.visibility = View.VISIBLE
                tvDescription.visibility = View.GONE
                facebookLogin.text = ResourceUtils.getString(R.string.log_in_with_facebook)
                googleLogin.text = ResourceUtils.getString(R.string.log_in_with_google)
                tiEmail.isEnabled = true
                // If an email is already filled in, the keyboard is raised for the password field,
                // so the user can type the password straight away.
                if (!etEmail.text.isNullOrBlank()) {
                    KeyboardUtils.showKeyboardSoon(etPassword)
                }
                etEmail.imeOptions = EditorInfo.IME_ACTION_NEXT
                etEmail.setOnEditorActionListener { _, id, _ ->
                    if (id == EditorInfo.IME_ACTION_NEXT) {
                        etPassword.requestFocus()
                        true
                    } else {
                        false
                    }
                }
                etPassword.imeOptions = EditorInfo.IME_ACTION_DONE
                etPassword.setOnEditorActionListener { _, id, _ ->
                    if (id == EditorInfo.IME_ACTION_DONE) {
                        // Done on the password field calls submitCredentials, the same path as
                        // btnLogin, not submitLogin.
                        submitCredentials()
                        true
                    } else {
                        false
                    }
                }
            }
        }

    // Blocks touches for the whole activity and disables the inputs while a request runs.
    // hideLoading reverses both, and showEmptyState and onDismiss reuse it so a dismissed dialog
    // unblocks the screen.
    override fun showLoading() {
        setFormEnabled(false)
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        setFormEnabled(true)
        binding.progressBar.visibility = View.GONE
    }

    override fun showEmptyState() {
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
    }

    // Touch blocking is the inverse of enabled. In Restore the email field stays disabled whatever
    // is passed: setFormEnabled(true) there enables login and password but leaves email false.
    fun setFormEnabled(enabled: Boolean) {
        ActivityUtils.setTouchBlocked(requireActivity(), !enabled)
        binding.run {
            if (loginPresenter.getState() is AuthState.Restore) {
                tiEmail.isEnabled = false
                tiPassword.isEnabled = enabled
                tiLogin.isEnabled = enabled
            } else {
                tiEmail.isEnabled = enabled
                tiPassword.isEnabled = enabled
                tiLogin.isEnabled = enabled
            }
        }
    }

    // Shows a toast formatted with the account name, then opens the main screen through
    // loginNavigator.
    override fun onAccountSelected(accountName: String) {
        ToastUtils.showToast(ResourceUtils.getString(R.string.success_toast, accountName), activity)
        loginNavigator.openMainScreen(requireActivity())
    }

    // Error display for each input layout. The text watchers in setupFieldWatchers clear each
    // error on the next edit of its field.
    override fun showLoginError(error: String) {
        binding.run {
            tiLogin.isErrorEnabled = true
            tiLogin.error = error
        }
    }

    override fun showPasswordError(error: String) {
        binding.run {
            tiPassword.isErrorEnabled = true
            tiPassword.error = error
        }
    }

    // General auth errors are shown on the email field, not in a separate view.
    override fun onAuthError(error: String) {
        binding.run {
            tiEmail.isErrorEnabled = true
            tiEmail.error = error
        }
    }

    // Runs the base injection first, then injects this fragment, which fills loginPresenter and
    // loginNavigator.
    override fun injectComponent(component: FragmentInjector) {
        super.injectComponent(component)
        component.inject(this)
    }

    // Gives loginPresenter to the base class as its AuthRouter.
    override fun getPresenter(): AuthRouter {
        return loginPresenter
    }

    fun submitLogin() {
        val email = binding.etEmail.text.toString().trim { it <= ' ' }
        val login = binding.etLogin.text.toString().trim { it <= ' ' }
        val password = binding.etPassword.text.toString().trim { it <= ' ' }
        binding.apply {
            etEmail.setText(email)
            etEmail.setSelection(etEmail.length())
            etLogin.setText(login)
            etLogin.setSelection(etLogin.length())
            etPassword.setText(password)
            etPassword.setSelection(etPassword.length())
        }
        loginPresenter.login(email, login, password)
    }

    // Returns false so the editor action is never consumed and the default handling runs. Only the
    // compact sign-up layout uses it.
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreEditorAction(
        v: TextView?,
        id: Int,
        event: KeyEvent?
    ): Boolean = false

    // Same trimming and write-back as submitLogin, but only for email and password. The login
    // field is left alone and checkCredentials is called instead of login.
    fun submitCredentials() {
        val email = binding.etEmail.text.toString().trim { it <= ' ' }
        val password = binding.etPassword.text.toString().trim { it <= ' ' }
        binding.apply {
            etEmail.setText(email)
            etEmail.setSelection(etEmail.length())
            etPassword.setText(password)
            etPassword.setSelection(etPassword.length())
        }
        loginPresenter.checkCredentials(email, password)
    }

    // Hides the keyboard first, then hands the press to the activity's back handling.
    fun navigateBack() {
        KeyboardUtils.hideKeyboardSoon(requireActivity())
        requireActivity().onBackPressed()
    }

    // Opens a fixed restore-password page through openUrl from the base class.
    fun openRestorePasswordPage() {
        openUrl("https://www.service.example/restore_password")
    }

    // Like signUpView, but both buttons show, the sign-in button gets a transparent tint, and the
    // email field has no IME action. Its editor listener never consumes an action.
    private fun configureSignUpCompact() {
        binding.run {
            tiEmail.visibility = View.VISIBLE
            tiLogin.visibility = View.GONE
            tiPassword.visibility = View.GONE
            btnLogin.visibility = View.VISIBLE
            btnSignIn.visibility = View.VISIBLE
            oauthContainer.visibility = if (DimensionUtils.getScreenSize(requireContext()) == ScreenSize.SMALL) View.GONE else View.VISIBLE
            facebookLogin.visibility = View.VISIBLE
            googleLogin.visibility = View.VISIBLE
            btnRemindPassword.visibility = View.GONE
            tvDescription.visibility = View.VISIBLE
            btnSignIn.backgroundTintList = ColorStateList.valueOf(ColorConstants.getColorById(R.color.transparent))
            facebookLogin.text = ResourceUtils.getString(R.string.sign_up_with_facebook)
            googleLogin.text = ResourceUtils.getString(R.string.sign_up_with_google)
            tiEmail.isEnabled = true
            etEmail.imeOptions = EditorInfo.IME_ACTION_NONE
            etEmail.setOnEditorActionListener { v, id, event ->
                ignoreEditorAction(v, id, event)
            }
        }
    }

    // Logs before calling super, so the log line appears even if base creation fails.
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("onCreate on ObvirenLoginFragment")
        super.onCreate(savedInstanceState)
    }

    override fun onDismiss(di: DialogInterface?) {
        hideLoading()
    }

    // Order matters here. super runs first, before binding is used. Watchers, margins and the
    // description are set up before the presenter receives its state, and click listeners are
    // bound last.
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        Logger.log("onViewCreated on ObvirenLoginFragment")

        super.onViewCreated(view, savedInstanceState)

        // This overwrites the shared AuthUtils zone on every view creation, whatever was set
        // before.
        AuthUtils.DOMAIN_ZONE = "com"

        (requireActivity() as BaseActivity).addOnBackPressedListener(authErrorHandler)

        setupFieldWatchers()

        binding.tvDescription.run {
            // LinkMovementMethod makes links inside the registration description clickable.
            movementMethod = LinkMovementMethod.getInstance()
            setText(R.string.registration_description)
        }

        applyLayoutMargins()

        // The key must match the one written in newInstance. Without arguments, parse receives
        // null.
        val authState = AuthState.parse(arguments?.getString("authorization_state"))
        loginPresenter.setState(authState)
        bindClickListeners()
    }

    // The handler is removed while requireActivity is still valid, before super tears down the
    // view.
    override fun onDestroyView() {
        (requireActivity() as BaseActivity).removeOnBackPressedListener(authErrorHandler)
        super.onDestroyView()
    }

    // Hides the keyboard whenever the fragment stops, so it does not stay open over the next
    // screen.
    override fun onStop() {
        KeyboardUtils.hideKeyboardSoon(requireActivity())
        super.onStop()
    }

    // Chooses one renderer per state. Any new AuthState needs its own branch and renderer here.
    override fun onAuthStateChanged(authState: AuthState) {
        when (authState) {
            is AuthState.SignUp -> signUpView.render()
            is AuthState.Login -> loginView.render()
            is AuthState.Restore -> restoreView.render()
            is AuthState.SignUpCompact -> signUpCompactView.render()
        }
    }

    // The casts require each edit text to sit in a FrameLayout inside a LinearLayout, or they
    // throw ClassCastException. All three containers share one LayoutParams object with a bottom
    // margin of 1 px, so changing it later changes all of them.
    fun setupFieldWatchers() {
        val emailContainer = binding.etEmail.parent as FrameLayout
        val lp = emailContainer.layoutParams as LinearLayout.LayoutParams
        lp.setMargins(0, 0, 0, 1)
        emailContainer.layoutParams = lp
        (binding.etPassword.parent as FrameLayout).layoutParams = lp
        (binding.etLogin.parent as FrameLayout).layoutParams = lp
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            // Any edit to email clears its error, so a message from onAuthError disappears once
            // the user types.
            override fun afterTextChanged(editable: Editable) {
                binding.run {
                    tiEmail.error = null
                    tiEmail.isErrorEnabled = false
                }
            }
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                binding.run {
                    tiPassword.error = null
                    tiPassword.isErrorEnabled = false
                }
            }
        })
        binding.etLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                binding.run {
                    tiLogin.error = null
                    tiLogin.isErrorEnabled = false
                }
            }
        })
        // A tap on the password field puts the cursor at the end. Null text counts as length 0.
        binding.etPassword.apply {
            setOnClickListener {
                val textLength = text?.length ?: 0
                setSelection(textLength)
            }
        }
    }

    // Only SMALL screens are changed: the OAuth container is hidden, and the Google button gets
    // margins of 17, 12, 17 and 0 dp, converted to px. The LayoutParams object is changed in
    // place, and other sizes keep the layout as inflated.
    fun applyLayoutMargins() {
        val lp = binding.googleLogin.layoutParams as ConstraintLayout.LayoutParams
        when (DimensionUtils.getScreenSize(requireContext())) {
            ScreenSize.SMALL -> {
                binding.oauthContainer.visibility = View.GONE
                lp.setMargins(
                    DimensionUtils.dpToPx(requireContext(), 17),
                    DimensionUtils.dpToPx(requireContext(), 12),
                    DimensionUtils.dpToPx(requireContext(), 17),
                    0,
                )
            }
            else -> {
            }
        }
    }

    // A non-empty hostName switches to dev mode: http, host, subdomain and base URL from string
    // templates chosen by whether the locale language is "ru", with TLS off and a "dev:
    // subdomain.base" label shown. An empty name restores the fixed defaults, turns TLS back on
    // and hides the label. In both cases the AuthUtils fields are set before preferences are
    // reset, domainManager is reinitialised and the presenter is refreshed.
    override fun setHostName2(hostName: String) {
        if (!TextUtils.isEmpty(hostName)) {
            AuthUtils.PROTOCOL = "http://"
            AuthUtils.HOST = hostName
            if (Locale.getDefault().language == "ru") {
                AuthUtils.DEF_SUB_DOMAIN = ResourceUtils.getString(R.string.dev_host_ru_default_subdomain_ru)
                AuthUtils.BASE_COM_URL = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), hostName)
                AuthUtils.DOMAIN_ZONE = "com"
                val host = AuthUtils.DEF_SUB_DOMAIN + "." + AuthUtils.BASE_COM_URL
                binding.tvHost.text = "dev: $host"
            } else {
                AuthUtils.DEF_SUB_DOMAIN = ResourceUtils.getString(R.string.dev_host_ru_default_subdomain_com)
                AuthUtils.BASE_COM_URL = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), hostName)
                AuthUtils.DOMAIN_ZONE = "com"
                val host = AuthUtils.DEF_SUB_DOMAIN + "." + AuthUtils.BASE_COM_URL
                binding.tvHost.text = "dev: $host"
            }
            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), hostName)
            AuthUtils.DOMAIN_OAUTH_TOKEN = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), hostName)
            AuthUtils.ADD_TLS = false
            // Preferences are cleared before the host flag and name are stored, so only the new
            // host settings remain afterwards.
            preferencesHelper.clearPreferences()
            preferencesHelper.setHost(true)
            preferencesHelper.setHostName(hostName)
            domainManager.initBaseValues()
            loginPresenter.refresh()
            binding.tvHost.visibility = View.VISIBLE
        } else {
            // Default values restored for the empty-name case.
            AuthUtils.BASE_COM_URL = "service.example"
            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = "legacy-ru.example"
            AuthUtils.DOMAIN_OAUTH_TOKEN = "legacy.example"
            AuthUtils.PROTOCOL = "https://"
            AuthUtils.DEF_SUB_DOMAIN = "www"
            AuthUtils.ADD_TLS = true
            preferencesHelper.clearPreferences()
            preferencesHelper.setHost(false)
            preferencesHelper.setHostName("")
            domainManager.initBaseValues()
            loginPresenter.refresh()
            binding.tvHost.visibility = View.GONE
        }
    }

    // Called from the back-press listener. It returns true to consume the back press: from Restore
    // or SignUpCompact it goes back to SignUp instead of leaving. For SignUp and Login it returns
    // false, so the back press goes through. Reading loginPresenter before injection throws
    // UninitializedPropertyAccessException, which is rethrown as ObvirenLoginCrash carrying the
    // original message.
    private fun resolveAuthState(): Boolean {
        return try {
            val authState = loginPresenter.getState()
            when (authState) {
                is AuthState.SignUp,
                is AuthState.Login,
                -> false
                is AuthState.Restore,
                is AuthState.SignUpCompact,
                -> {
                    loginPresenter.setState(AuthState.SignUp)
                    true
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
            throw ObvirenLoginCrash(e.message.toString())
        }
    }

    // Wires each button once per view. btnLogin calls submitCredentials and btnSignIn calls
    // submitLogin. The app icon, signUp and the OAuth buttons call base-class actions, with signUp
    // opening preferences rather than a sign-up form.
    fun bindClickListeners() {
        binding.run {
            btnLogin.setOnClickListener {
                submitCredentials()
            }
            btnBack.setOnClickListener {
                navigateBack()
            }
            btnSignIn.setOnClickListener {
                submitLogin()
            }
            btnRemindPassword.setOnClickListener {
                openRestorePasswordPage()
            }
            appIcon.setOnClickListener {
                showHostNameDialogAfterTaps()
            }
            signUp.setOnClickListener {
                openPreferences()
            }
            facebookLogin.setOnClickListener {
                retryFacebookLogin()
            }
            googleLogin.setOnClickListener {
                loginWithGoogle()
            }
        }
    }

    // TAG is the simple class name. newInstance saves authState.toString() under the same key that
    // onViewCreated reads with AuthState.parse, so toString and parse must round-trip for the
    // state to survive.
    companion object {
        val TAG: String = ObvirenLoginFragment::class.java.simpleName

        fun newInstance(authState: AuthState): ObvirenLoginFragment {
            val extras = Bundle().apply {
                putString("authorization_state", authState.toString())
            }
            return ObvirenLoginFragment().apply {
                arguments = extras
            }
        }
    }
}
