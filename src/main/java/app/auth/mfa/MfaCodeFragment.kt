/*
 * Implements the MFA code-entry screen by mapping MfaBinding views onto the hooks of
 * MfaBaseFragment. A code is submitted by the submit button, or automatically when the input
 * reports it is complete, but only if the presenter's consumeFirstTimeFlag returns true. Either
 * path stops input and passes the entered text to verifyCode. The resend link and the countdown
 * text swap visibility, and the code field is released on pause and stopped on stop.
 */
package app.auth.mfa

import android.graphics.Paint
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import app.databinding.MfaBinding
import caltarex.di.FragmentInjector
import com.obviren.mobile.R

/**
 * Фрагмент для ввода кода подтверждения (2FA).
 * Отвечает за:
 * - обработку ввода кода подтверждения;
 * - отображение ошибок и таймера повторной отправки кода;
 * - взаимодействие с презентером `TwoFAPresenter`.
 */
class MfaCodeFragment : MfaBaseFragment<MfaBinding>(MfaBinding::inflate) {


    override fun initListeners() = binding.run {
        codeEditText.setClearErrorFun { hideError() }
        codeEditText.setOnFinisEnterCodeCallback {
            // Auto-submit depends on the presenter flag, so completing the code again resubmits
            // only when the flag allows it; the button always submits.
            if (twoFAPresenter.consumeFirstTimeFlag()) submitCode()
        }
        setupResendLink()

        btnSubmit.setOnClickListener {
            submitCode()
        }
        btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // This button opens the preferences screen; resending goes through the link built by
        // setupResendLink.
        btnResend.setOnClickListener {
            openPreferences()
        }
    }

    override fun bindTexts() = binding.run {
        tvEmailHint.text = buildEmailHint(twoFAPresenter.getLogin())
        btnBack.paintFlags = btnBack.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun setResendLinkText(spannableString: SpannableString) = binding.tvLinkResendCode.run {
        text = spannableString
        movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod lets the span receive clicks, and the transparent highlight hides the
        // tap background on it.
        setHighlightColor(getResources().getColor(R.color.transparent, null))
    }

    override fun showError(error: String) = binding.run {
        tvErrorHint.text = error
        tvErrorHint.visibility = View.VISIBLE
        codeEditText.showErrorState()
    }

    override fun setResendVisible(isVisible: Boolean) {
        // True means a countdown is running, so the link is hidden and the countdown text is
        // shown.
        binding.tvLinkResendCode.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.tvAlreadyResendCode.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Called from showLoading and hideLoading; the code field itself is not touched here.
     */
    override fun setInputEnabled(isEnabled: Boolean) {
        binding.btnSubmit.isClickable = isEnabled
        binding.btnBack.isClickable = isEnabled
        binding.tvLinkResendCode.isEnabled = isEnabled
    }

    override fun setResendEnabled(isEnabled: Boolean) {
        binding.tvLinkResendCode.isEnabled = isEnabled
    }

    override fun showResendCountdown(string: String) = with(binding.tvAlreadyResendCode) {
        setText(string)
    }

    fun hideError() {
        binding.run {
            tvErrorHint.visibility = View.GONE
        }
    }

    fun submitCode() {
        binding.codeEditText.run {
            stopInput()
            twoFAPresenter.verifyCode(text.toString())
        }
    }

    override fun onPause() {
        // The code field is released on pause, and its input is stopped again on stop.
        binding.codeEditText.release()
        super.onPause()
    }

    override fun onStop() {
        binding.codeEditText.stopInput()
        super.onStop()
    }

    override fun inject(component: FragmentInjector) {
        component.injectMfaCodeFragment(this)
    }

    companion object {

        fun newInstance(
            login: String,
            challenge: String
        ): MfaCodeFragment {
            return MfaCodeFragment().apply {
                arguments = createArgs(
                    login = login,
                    challenge = challenge
                )
            }
        }
    }
}
