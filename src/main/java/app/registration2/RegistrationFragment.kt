/*
 * Drives the account registration screen: it collects email, name and phone in a form, hands them
 * to the injected presenter and reflects the presenter's callbacks (loading, field errors,
 * success, error dialog) back on the view. Setup runs in onViewCreated, which lays out the form,
 * builds the sign-in link and picks either the social panel or the form. The presenter is attached
 * on every resume, so its callbacks can reach the view only from then on. While a request runs,
 * the whole form and activity touch input stay disabled until a result, error or dialog dismissal
 * calls hideLoading.
 */
package app.registration2

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import caltarex.di.FragmentInjector
import app.dialogs.InfoDialog
import app.base.BaseFragment
import app.auth.SocialAuthProvider
import app.models.RegistrationModel
import app.view.BaseView
import caltarex.view.LoadingView
import app.config.AppSettings
import app.chat.icons.ActivityUtils
import app.chat.icons.DimensionUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.qa.ReactionPayload
import app.screens.RegistrationScreen
import app.host.HostActivity
import app.ui.base.BaseActivity2
import app.activity.ActivityParams
import app.registration.RegistrationPresenter
import app.registration.RegistrationView
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.obviren.mobile.R
import javax.inject.Inject

/**
 * The base class receives a lambda that inflates the ReactionPayload binding, so every binding
 * reference here depends on the view having been created.
 */
class RegistrationFragment :
    BaseFragment<ReactionPayload, FragmentInjector>({ layoutInflater, group, attach ->
        ReactionPayload.inflate(
            layoutInflater,
            group,
            attach
        )
    }),
    LoadingView<EmptyViewModel>, RegistrationScreen, DialogInterface.OnDismissListener {
    // Filled by injectDependencies through the fragment injector; createPresenter later casts this
    // same object to RegistrationPresenter.
    @Inject
    lateinit var presenter: RegistrationView

    @Inject
    lateinit var domainManager: DomainManager

    // Each watcher clears the error on its own field as soon as the user edits it; addTextWatchers
    // attaches one watcher per field.
    private class NameErrorWatcher(private val binding: ReactionPayload) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            binding.nameLayout.error = null
            binding.nameLayout.isErrorEnabled = false
        }
    }

    private class PhoneErrorWatcher(private val binding: ReactionPayload) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            binding.phoneLayout.error = null
            binding.phoneLayout.isErrorEnabled = false
        }
    }

    private class EmailErrorWatcher(private val binding: ReactionPayload) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            binding.emailLayout.error = null
            binding.emailLayout.isErrorEnabled = false
        }
    }

    // Both social buttons pass the presenter's client id and the domain manager's base URL,
    // differing only in the provider constant.
    fun authorizeFacebook() {
        authorizeSocial(
            presenter.clientId,
            domainManager.baseUrl,
            SocialAuthProvider.FACEBOOK,
            false
        )
    }

    fun authorizeGoogle() {
        authorizeSocial(
            presenter.clientId,
            domainManager.baseUrl,
            SocialAuthProvider.GOOGLE,
            false
        )
    }

    // Passes null where onRegisterSuccess passes the registered value to the same presenter call.
    fun openSignIn() {
        presenter.showFragment(
            activity as HostActivity, null
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    // The three field texts go into a fresh bundle handed to the presenter; the bundle supplied by
    // the system is passed to super unchanged.
    override fun onSaveInstanceState(bundle: Bundle) {
        val stateBundle: Bundle = Bundle()
        stateBundle.putString(
            "reg_email_extra",
            binding.emailInput.text.toString()
        )
        stateBundle.putString(
            "reg_name_extra",
            binding.nameInput.text.toString()
        )
        stateBundle.putString(
            "reg_phone_extra",
            binding.phoneInput.text.toString()
        )
        presenter.onSaveInstanceState(stateBundle)
        super.onSaveInstanceState(bundle)
    }

    // Dismissing a dialog registered with this listener ends loading and re-enables the form.
    override fun onDismiss(dialogInterface: DialogInterface) {
        hideLoading()
    }

    override fun setData(vm: EmptyViewModel) {}
    override fun showPrefilledContent(vm: EmptyViewModel) {}
    override fun showContent() {}

    // Only ends loading; no message is shown from here.
    override fun showError(errorType: BaseView.ErrorType) {
        hideLoading()
    }

    // Pulls the error text up with a negative 2.5 dp top margin, adds 2.5 dp of bottom padding,
    // and zeroes the parent's top padding while keeping its left, right and bottom padding.
    fun applyErrorStyle(error: TextView) {
        error.includeFontPadding = false
        val parent = error.parent as ViewGroup
        val layoutParams = error.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, DimensionUtils.dpToPx(context, -2.5f), 0, 0)
        error.setPadding(0, 0, 0, DimensionUtils.dpToPx(context, 2.5f))
        parent.setPadding(parent.paddingLeft, 0, parent.paddingRight, parent.paddingBottom)
    }

    // The error must be enabled before the lookup so the layout has its error TextView; the
    // non-null assertion throws if no view with that id is found.
    override fun showPhoneError(str: String) {
        hideLoading()
        binding.phoneLayout.isErrorEnabled = true
        binding.phoneLayout.error = str
        applyErrorStyle(binding.phoneLayout.findViewById<TextView>(R.id.textinput_error)!!)
    }

    override fun showEmailError(str: String) {
        hideLoading()
        binding.emailLayout.isErrorEnabled = true
        binding.emailLayout.error = str
        applyErrorStyle(binding.emailLayout.findViewById<TextView>(R.id.textinput_error)!!)
    }

    override fun showNameError(str: String) {
        hideLoading()
        binding.nameLayout.isErrorEnabled = true
        binding.nameLayout.error = str
        applyErrorStyle(binding.nameLayout.findViewById<TextView>(R.id.textinput_error)!!)
    }

    // Switches to the label hint only when the phone field already holds text, for example after
    // fillFields; an empty field keeps its current hint.
    fun refreshPhoneHint() {
        if (!TextUtils.isEmpty(binding.phoneInput.text.toString())) {
            binding.phoneLayout.hint = ResourceUtils.getString(R.string.phone_number_text)
        }
    }

    // Gaining focus always shows the label hint; losing focus restores the placeholder only if the
    // field is empty, so a typed number keeps the label.
    fun updatePhoneHint(z: Boolean) {
        if (z) {
            binding.phoneLayout.hint = ResourceUtils.getString(R.string.phone_number_text)
        } else if (TextUtils.isEmpty(binding.phoneInput.text.toString())) {
            binding.phoneLayout.hint = ResourceUtils.getString(R.string.phone_number)
        }
    }

    // Blocks touches on the whole activity as well as disabling the inputs and button; showLoading
    // passes false and hideLoading true.
    fun setFormEnabled(z: Boolean) {
        ActivityUtils.setTouchBlocked(requireActivity(), !z)
        binding.registerButton.isEnabled = z
        binding.emailInput.isEnabled = z
        binding.nameInput.isEnabled = z
        binding.phoneInput.isEnabled = z
    }

    override fun showLoading() {
        setFormEnabled(false)
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        setFormEnabled(true)
        binding.progressBar.visibility = View.GONE
    }

    // The same value is formatted into the success toast and then passed on to the presenter's
    // navigation call.
    override fun onRegisterSuccess(str: String) {
        hideLoading()
        ToastUtils.showToast(ResourceUtils.getString(R.string.success_toast, str), activity)
        presenter.showFragment(activity as HostActivity, str)
    }

    // Despite the name, the message appears in a dialog with the error title rather than a toast.
    override fun showToastString(str: String) {
        InfoDialog.newInstance(ResourceUtils.getString(R.string.error_title), str)
            .show(parentFragmentManager, InfoDialog.TAG)
    }

    // setText fires the watchers, so any error on these fields is cleared; the hint refresh then
    // matches the restored phone text.
    override fun fillFields(registrationModel: RegistrationModel) {
        binding.emailInput.setText(registrationModel.getEmail())
        binding.nameInput.setText(registrationModel.getName())
        binding.phoneInput.setText(registrationModel.getPhone())
        refreshPhoneHint()
    }

    // One layout params object with a 1 px bottom margin is set on all three field parents.
    fun setupFormLayout() {
        val parent = binding.emailInput.parent as ViewGroup
        val layoutParams = parent.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 1)
        parent.layoutParams = layoutParams
        (binding.phoneInput.parent as ViewGroup).setLayoutParams(layoutParams)
        (binding.nameInput.parent as ViewGroup).setLayoutParams(layoutParams)
        // Editor action 0 (unspecified, e.g. the Enter key) submits the form
        binding.nameInput.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == 0) {
                binding.registerButton.performClick()
                true
            } else {
                false
            }
        }
        // Called from setupFormLayout, so the watchers exist before any text is restored by
        // fillFields.
        addTextWatchers()
    }

    fun addTextWatchers() {
        binding.emailInput.addTextChangedListener(EmailErrorWatcher(binding))
        binding.nameInput.addTextChangedListener(NameErrorWatcher(binding))
        binding.phoneInput.addTextChangedListener(PhoneErrorWatcher(binding))
    }

    fun showRegisterForm() {
        binding.registrationForm.visibility = View.VISIBLE
        binding.socialPanel.socialContainer.visibility = View.GONE
    }

    fun showSocialPanel() {
        binding.socialPanel.socialContainer.visibility = View.VISIBLE
        binding.registrationForm.visibility = View.GONE
    }

    // Field texts are sent untrimmed; loading starts only after a true result from the presenter.
    fun submitForm() {
        val email = binding.emailInput.text.toString()
        val name = binding.nameInput.text.toString()
        val phone = binding.phoneInput.text.toString()

        // The presenter returns false when the input did not pass validation
        if (presenter.registerAccount(email, name, phone)) {
            showLoading()
        }
    }

    fun setupClickListeners() {
        binding.signInText.setOnClickListener { openSignIn() }
        binding.registerButton.setOnClickListener { submitForm() }
        binding.socialPanel.googleButton.setOnClickListener { authorizeGoogle() }
        binding.socialPanel.facebookButton.setOnClickListener { authorizeFacebook() }
        // Focus changes feed updatePhoneHint, which keeps the phone label in sync with focus and
        // content.
        binding.phoneInput.setOnFocusChangeListener(View.OnFocusChangeListener { view, z ->
            updatePhoneHint(
                z
            )
        })
    }

    // The injected object must be a RegistrationPresenter, otherwise this cast throws.
    override fun createPresenter(): RegistrationPresenter {
        return presenter as RegistrationPresenter
    }

    // Requires the host to be a BaseActivity2; requireActivity throws if the fragment is not
    // attached.
    override fun createComponent(): FragmentInjector = (requireActivity() as BaseActivity2).component.fragmentInjector(ActivityParams())

    override fun injectDependencies(fragmentInjector: FragmentInjector) {
        fragmentInjector.injectRegistrationFragment(this)
    }

    override fun loadData() {}

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupFormLayout()
        // LinkMovementMethod is needed for any links in the description text to respond to taps.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionText.setText(R.string.registration_description)
        val spannableBuilder = SpannableStringBuilder(
            ResourceUtils.getString(
                R.string.have_an_account
            )
        ).append(" ")
        // Marks where the sign-in text starts, so both spans cover only that part; with a
        // 17-character prefix plus the space, the spans run from index 18 to the end.
        val length = spannableBuilder.length
        spannableBuilder.append(ResourceUtils.getString(R.string.sign_in))
        spannableBuilder.setSpan(
            ForegroundColorSpan(-0x1),
            length,
            spannableBuilder.length,
            33
        )
        spannableBuilder.setSpan(UnderlineSpan(), length, spannableBuilder.length, 33)
        binding.signInText.setText(spannableBuilder)
        // Only the global version offers social sign-up before the registration form
        if (AppSettings.version != "globalVersion") {
            showRegisterForm()
        } else {
            showSocialPanel()
            // One listener is shared by the button and the text, so either one reveals the form.
            val onClickListener = View.OnClickListener { showRegisterForm() }
            binding.socialPanel.emailSignUpButton.setOnClickListener(onClickListener)
            binding.socialPanel.emailSignUpText.setOnClickListener(onClickListener)
        }
        // Click listeners are set after choosing the panel, so they apply in both branches.
        setupClickListeners()
    }

    companion object {
        private val TAG = RegistrationFragment::class.java.simpleName
        /**
         * Arguments are an empty bundle; the fragment reads nothing from them here.
         */
        fun newInstance(): RegistrationFragment {
            val args = Bundle()
            val fragment = RegistrationFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Exposes the private simple class name for use as a fragment tag.
         */
        val tag: String
            get() = TAG
    }
}
