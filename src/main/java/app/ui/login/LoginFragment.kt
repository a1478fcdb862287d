/*
 * Login screen that collects credentials, hands them to the injected presenter and shows the
 * presenter's loading and error callbacks on the form. onViewCreated styles the views and wires
 * the inputs and click handlers. A submission trims both fields and calls checkCredentials, and
 * showLoading and hideLoading toggle the form through setFormEnabled. setHostName2 rewrites the
 * shared static endpoint fields in AuthUtils for either a custom host or the production hosts,
 * then clears the stored preferences and refreshes the presenter.
 */
package app.ui.login

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.qa.LoginBinding
import caltarex.di.FragmentInjector
import caltarex.login2.BaseLoginFragment
import app.locale.LocaleUtils as Analytics
import caltarex.login.LoginPresenter
import caltarex.auth.AuthRouter
import app.config.AppSettings
import app.auth.login.AuthState
import app.chat.icons.ActivityUtils
import app.chat.icons.DimensionUtils
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.util.AuthUtils
import com.google.android.material.textfield.TextInputLayout
import com.obviren.mobile.R
import javax.inject.Inject

class LoginFragment : BaseLoginFragment<LoginBinding>(InflaterFunction) {

    @Inject lateinit var presenter: LoginPresenter

    /**
     * The presenter also acts as the router that the base class uses.
     */
    override val authRouter: AuthRouter
        get() = presenter

    override fun inject(component: FragmentInjector) {
        // The base class injects its own members first, and then this fragment's presenter is
        // filled in.
        super.inject(component)
        component.injectLoginFragment(this)
    }

    /**
     * Passed to the base constructor to inflate the binding. It forwards the inflater, the
     * optional parent and the attach flag unchanged.
     */
    object InflaterFunction : Function3<LayoutInflater, ViewGroup?, Boolean, LoginBinding> {
        override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): LoginBinding {
            return LoginBinding.inflate(p1, p2, p3)
        }
    }


    companion object {
        fun getTag(): String {
            return TAG
        }

        private val TAG = LoginFragment::class.java.simpleName

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override fun onAccountSelected(accountName: String) {
    }


    override fun hideLoading() {
        // Re-enables the form that showLoading disabled.
        setFormEnabled(true)
        binding.progressbarLoading.visibility = View.GONE
    }

    override fun onAuthStateChanged(authState: AuthState) {

    }

    override fun showEmptyState() {
        // Clears the loading state first so the form is not left disabled behind the empty state.
        hideLoading()
        super.showEmptyState()
    }

    override fun showLoginError(text: String) {
        val inputLayout: TextInputLayout = binding.inputLayoutLogin
        // Enabling the error before the lookup makes the layout show its error TextView. The `!!`
        // throws if no view with that id is found.
        inputLayout.isErrorEnabled = true
        inputLayout.error = text
        val errorView = inputLayout.findViewById<TextView>(R.id.textinput_error)!!
        errorView.includeFontPadding = false
        val layout = errorView.parent as ViewGroup
        val layoutParams = errorView.layoutParams as MarginLayoutParams
        // A negative top margin of 2.5dp pulls the message up toward the field, and the matching
        // bottom padding keeps its height. The parent's top padding is also cleared.
        layoutParams.setMargins(0, DimensionUtils.dpToPx(context, -2.5f), 0, 0)
        errorView.setPadding(0, 0, 0, DimensionUtils.dpToPx(context, 2.5f))
        layout.setPadding(layout.paddingLeft, 0, layout.paddingRight, layout.paddingBottom)
    }

    private fun onRestorePasswordClick(view: View) {
        openRestorePassword()
    }

    private fun onOAuthClick(view: View) {
        startOAuthLogin()
    }

    private fun onHelpClick(view: View) {
        openHelp()
    }

    private fun onBackClick(view: View) {
        openPreferences()
    }

    private fun onLoginClick(view: View) {
        submitCredentials()
    }

    private fun onLoginEditorAction(binding: LoginBinding, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Next moves focus to the password field and consumes the action. Any other action returns
        // false, so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            binding.inputFieldPassword.requestFocus()
            return true
        }
        return false
    }

    fun openRestorePassword() {
        // Picks one of two restore-password pages. Only the exact version string "globalVersion"
        // selects the first one, and any other value selects the second.
        val url = if (AppSettings.version == "globalVersion") "https://www.crm-global.example/restore_password" else "https://www.crm-regional.example/restore_password"
        openUrl(url)
    }

    private fun onPasswordEditorAction(binding: LoginBinding, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // IME_NULL is the action reported for an Enter key. Clicking the button routes through the
        // same handler as a tap, which submits the credentials.
        if (actionId == EditorInfo.IME_NULL) {
            binding.buttonLogin.performClick()
            return true
        }
        return false
    }

    private fun moveCursorToEnd(binding: LoginBinding, view: View) {
        val text = binding.inputFieldPassword.text
        // Places the caret after the last character whenever the password field is tapped. Assumes
        // the field text is not null.
        binding.inputFieldPassword.setSelection(text!!.length)
    }

    override fun setFormEnabled(enabled: Boolean) {
        val activity = requireActivity()
        // Touches are blocked for the whole activity while the form is disabled, not only for the
        // three controls below.
        ActivityUtils.setTouchBlocked(activity, !enabled)
        binding.inputFieldLogin.isEnabled = enabled
        binding.inputFieldPassword.isEnabled = enabled
        binding.buttonLogin.isEnabled = enabled
    }

    fun setupInputs() {
        val binding = binding
        val loginLayout = binding.inputFieldLogin.parent as FrameLayout
        val loginList = loginLayout.layoutParams as LinearLayout.LayoutParams
        // Margins are in pixels, so this leaves a 1px gap below the login container.
        loginList.setMargins(0, 0, 0, 1)
        loginLayout.layoutParams = loginList
        val passwordLayout = binding.inputFieldPassword.parent as FrameLayout
        // The password container receives the same LayoutParams object, so both share the 1px
        // bottom margin.
        passwordLayout.layoutParams = loginList

        // Any edit clears that field's error, and disabling the error removes the space it took.
        binding.inputFieldLogin.addTextChangedListener(LoginFragment.LoginErrorWatcher(binding))
        binding.inputFieldPassword.addTextChangedListener(LoginFragment.PasswordErrorWatcher(binding))
        binding.inputFieldPassword.setOnClickListener { v -> moveCursorToEnd(binding, v) }
        binding.inputFieldLogin.setOnEditorActionListener { v1, actionId, event -> onLoginEditorAction(binding, v1, actionId, event) }
        binding.inputFieldPassword.setOnEditorActionListener { v1, actionId, event -> onPasswordEditorAction(binding, v1, actionId, event) }
    }

    class LoginErrorWatcher(private val binding: LoginBinding) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            binding.inputLayoutLogin.error = null
            binding.inputLayoutLogin.isErrorEnabled = false
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    }

    class PasswordErrorWatcher(private val binding: LoginBinding) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            binding.inputLayoutPassword.error = null
            binding.inputLayoutPassword.isErrorEnabled = false
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    }

    override fun showLoading() {
        setFormEnabled(false)
        binding.progressbarLoading.visibility = View.VISIBLE
    }

    fun submitCredentials() {
        // Stored preferences are cleared before every attempt.
        preferencesHelper.clearPreferences()
        val binding = binding
        // Removes every character up to and including a space, which also covers tabs and
        // newlines, from both ends. For example, " user\n" becomes "user".
        val mail: String = binding.inputFieldLogin.text.toString().trim { it <= ' ' }
        val password: String = binding.inputFieldPassword.text.toString().trim { it <= ' ' }
        // The trimmed values are written back so the fields show exactly what is sent.
        binding.inputFieldPassword.setText(password)
        binding.inputFieldLogin.setText(mail)
        presenter.checkCredentials(mail, password)
    }

    override fun showPasswordError(text: String) {
        val inputLayout: TextInputLayout = binding.inputLayoutPassword
        inputLayout.isErrorEnabled = true
        inputLayout.error = text
        val errorView = inputLayout.findViewById<TextView>(R.id.textinput_error)!!
        errorView.includeFontPadding = false
        val layout = errorView.parent as ViewGroup
        val layoutParams = errorView.layoutParams as MarginLayoutParams
        layoutParams.setMargins(0, DimensionUtils.dpToPx(context, -2.5f), 0, 0)
        errorView.setPadding(0, 0, 0, DimensionUtils.dpToPx(context, 2.5f))
        layout.setPadding(layout.paddingLeft, 0, layout.paddingRight, layout.paddingBottom)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes into outState before the superclass saves its own state.
        presenter.restoreState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result, whatever the requestCode or resultCode.
        retryFacebookLogin()
    }

    fun startOAuthLogin() {
        presenter.openActivity(requireActivity())
    }

    override fun setHostName2(host: String) {
        // TextUtils.isEmpty is true for both null and "", and either one takes the production
        // branch.
        if (!TextUtils.isEmpty(host)) {
            AuthUtils.PROTOCOL = "http://"
            AuthUtils.HOST = host

            val lang = Analytics.getLanguage(requireContext())

            // The base URL and default subdomain come from string templates formatted with the
            // host, and which templates are used depends on whether the device language is "ru".
            // Both branches set the domain zone to "com" and show "dev: " followed by the
            // subdomain and base URL.
            if ("ru" == lang) {
                AuthUtils.DEF_SUB_DOMAIN = ResourceUtils.getString(R.string.dev_host_ru_default_subdomain_ru)
                AuthUtils.BASE_RU_URL = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), host)
                AuthUtils.BASE_RU_URL = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), host)
                AuthUtils.BASE_RU_URL = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), host)
                AuthUtils.DOMAIN_ZONE = "com"
                binding.devHostName.setText("dev: " + (AuthUtils.DEF_SUB_DOMAIN + "." + AuthUtils.BASE_RU_URL))
            } else {
                AuthUtils.DEF_SUB_DOMAIN = ResourceUtils.getString(R.string.dev_host_ru_default_subdomain_com)
                AuthUtils.BASE_COM_URL = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), host)
                AuthUtils.DOMAIN_ZONE = "com"
                binding.devHostName.setText("dev: " + (AuthUtils.DEF_SUB_DOMAIN + "." + AuthUtils.BASE_COM_URL))
            }

            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), host)
            AuthUtils.DOMAIN_OAUTH_TOKEN = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), host)
            AuthUtils.ADD_TLS = false
            preferencesHelper.clearPreferences()
            preferencesHelper.setHost(true)
            preferencesHelper.setHostName(host)
            // Called only after all AuthUtils fields and preferences have been written, followed
            // by a presenter refresh.
            domainManager.initBaseValues()
            presenter.refresh()
            binding.devHostName.visibility = View.VISIBLE
        } else {
            // An empty host restores the production endpoints
            AuthUtils.BASE_COM_URL = "crm-global.example"
            AuthUtils.BASE_RU_URL = "crm-regional.example"
            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = "crm-regional.example"
            AuthUtils.DOMAIN_OAUTH_TOKEN = "crm-main.example"
            AuthUtils.PROTOCOL = "https://"
            AuthUtils.DEF_SUB_DOMAIN = "www"
            AuthUtils.ADD_TLS = true
            preferencesHelper.clearPreferences()
            preferencesHelper.setHost(false)
            preferencesHelper.setHostName("")
            domainManager.initBaseValues()
            presenter.refresh()
            binding.devHostName.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        // The zone is reset to "com" every time the view is created.
        AuthUtils.DOMAIN_ZONE = "com"

        setupInputs()

        binding.textViewVk.paintFlags = binding.textViewVk.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val hintBuilder = SpannableStringBuilder(ResourceUtils.getString(R.string.dont_have_an_account)).append(" ")
        // The span starts after the appended space. If the first string is 20 characters long,
        // start is 21 and both spans cover only the sign-up text.
        val start = hintBuilder.length
        hintBuilder.append(ResourceUtils.getString(R.string.sign_up))
        // `-0x1` is a color int with every bit set. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        hintBuilder.setSpan(ForegroundColorSpan(-0x1),
                start, hintBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        hintBuilder.setSpan(UnderlineSpan(),
                start, hintBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.registerButton.text = hintBuilder

        bindClickListeners()
    }

    fun bindClickListeners() {
        val binding = binding
        binding.back.setOnClickListener { v -> onBackClick(v) }
        binding.buttonLogin.setOnClickListener { v -> onLoginClick(v) }
        // As wired here, textViewVk opens password restore, registerButton starts the OAuth login,
        // and back opens preferences.
        binding.textViewVk.setOnClickListener { v -> onRestorePasswordClick(v) }
        binding.registerButton.setOnClickListener { v -> onOAuthClick(v) }
        binding.textViewHelp.setOnClickListener { v -> onHelpClick(v) }
    }

}
