/*
 * Supplies the shared behaviour of MFA screens and leaves view-specific work to subclasses through
 * abstract hooks and a binding inflater. onViewCreated re-attaches listeners to dialogs the
 * FragmentManager kept, then calls initListeners, bindTexts and restoreResendTimer in that order.
 * A tap on the resend link asks the presenter to resend the code. The presenter then calls
 * restartResendTimer, whose CountDownTimer reports mm:ss text through showResendCountdown and
 * hides the countdown again when it finishes. Error and account dialogs are shown at once while
 * the fragment is resumed; otherwise they wait in accountsDialog, with the presenter's pending
 * flag set, until onResume.
 */
package app.auth.mfa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.view.BaseView
import caltarex.di.FragmentInjector
import app.dialogs.InfoDialog
import app.dialogs.RecaptchaDialog
import app.fragments.BaseMvpFragment
import app.ui.base.BaseActivity2
import app.activity.ActivityParams
import app.auth.mfa2.TwoFAPresenter
import app.chat.icons.CaptchaState
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.twofa.TwoFAView
import com.zalravo.prototype.presentation.models.auth.AuthSuccess
import com.zalravo.prototype.presentation.modules.auth.mfa.view.TwoFAModel
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity
import com.zalravo.prototype.presentation.view.dialogfragment.AccountsDialogFragment
import com.obviren.mobile.R
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import javax.inject.Inject

/**
 * Базовый фрагмент для экрана Multi-Factor Authentication (MFA).
 */
abstract class MfaBaseFragment<VIEW_BINDING : ViewBinding> constructor(
    bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) -> VIEW_BINDING
) : BaseMvpFragment<VIEW_BINDING, TwoFAModel, TwoFAView, TwoFAPresenter, FragmentInjector>(bindingInflater),
    TwoFAView,
    BaseView<TwoFAModel> {

    @Inject
    lateinit var twoFAPresenter: TwoFAPresenter
    /**
     * Reused by showCaptcha, so repeated captcha requests update one dialog instead of stacking
     * new ones.
     */
    private var captchaDialog: RecaptchaDialog? = null
    /**
     * Only one countdown runs at a time: resendCodeChangeState cancels the previous one, and
     * onDestroy cancels the last one.
     */
    private var resendTimer: CountDownTimer? = null
    /**
     * Holds an AccountsDialogFragment or an InfoDialog that could not be shown because the
     * fragment was not resumed; it is null once shown.
     */
    private var accountsDialog: DialogFragment? = null

    fun indexOfAt(text: String): Int {
        (0..2).forEach {
            if (text[it] == '@') return it
        }
        return 3
    }

    /**
     * The context is taken from the host activity, so it is null while the fragment is detached.
     */
    override fun getContext(): Context? {
        return activity
    }

    /**
     * Строит текст подсказки на основе логина (маскирует часть email).
     */
    fun buildEmailHint(login: String): String {
        val hiddenLogin = login.replaceBefore('@', login.take(indexOfAt(login)) + "***")
        return getString(R.string.mfa_email_hint, hiddenLogin)
    }

    /**
     * Инициализация слушателей для полей ввода и кнопок.
     */
    abstract fun initListeners()

    /**
     * Привязка текста для UI-элементов.
     */
    abstract fun bindTexts()

    /**
     * Устанавливает текст ссылки повторной отправки кода.
     */
    abstract fun setResendLinkText(spannableString: SpannableString)

    /**
     * Отображает ошибку ввода MFA кода.
     */
    abstract fun showError(error: String)

    /**
     * Контролирует видимость элементов, связанных с повторной отправкой.
     */
    abstract fun setResendVisible(isVisible: Boolean)

    /**
     * Показывает текст таймера повторной отправки.
     */
    abstract fun showResendCountdown(string: String)


    /**
     * Настройка ссылки на повторную отправку кода.
     */
    fun setupResendLink() {
        val link = getString(R.string.mfa_resend_code_link)
        val fullText = getString(R.string.mfa_resend_code, link)
        // The span starts where the template formatted with an empty argument ends, so it covers
        // exactly the link text only when the placeholder is the last thing in mfa_resend_code.
        val linkIndex = getString(R.string.mfa_resend_code, "").length
        val clickableText = SpannableString(fullText).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    twoFAPresenter.resendCode()
                }
            }, linkIndex, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setResendLinkText(clickableText)
    }

    /**
     * Возобновляет таймер повторной отправки кода, если он был активен.
     */
    fun restoreResendTimer() {
        // A non-null remaining time from the presenter resumes the countdown from that point after
        // the view is recreated; null leaves the resend link as it is.
        twoFAPresenter.getResendTimer()?.let { millis -> resendCodeChangeState(true, millis) }
    }

    /**
     * Управление таймером повторной отправки кода.
     */
    fun resendCodeChangeState(isVisible: Boolean, resendMillis: Long? = null) = with(binding) {
        if (isVisible) {
            // Cancelling first keeps an older timer from also ticking into the same views.
            resendTimer?.cancel()
            // A given remaining time resumes the countdown. Null means a fresh resend, so the
            // presenter is told to record it and a full 60-second timer is built.
            resendTimer = resendMillis?.let { getTimer(it) } ?: let {
                twoFAPresenter.putTimeForTimer(true)
                getTimer()
            }
            resendTimer?.start()
        }
        // Runs on both branches; false shows the link again without touching any timer.
        setResendVisible(isVisible)
    }

    /**
     * Создаёт таймер, обновляющий текст повторной отправки.
     * По умолчанию отсчитывает 1 минуту.
     */
    fun getTimer(resendMillis: Long = 60000L): CountDownTimer {
        return object : CountDownTimer(resendMillis, 1000L) {
            override fun onFinish() {
                // Lets the presenter record the end of the countdown before the link is shown
                // again.
                twoFAPresenter.putTimeForTimer()
                resendCodeChangeState(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                val duration = millisUntilFinished.toDuration(DurationUnit.MILLISECONDS)
                // For example, 65000 ms left gives 1 whole minute and 65 % 60 = 5 seconds, which
                // is formatted as "01:05".
                val minute = duration.inWholeMinutes
                val second = duration.inWholeSeconds % 60
                val timeString = String.format("%02d:%02d", minute, second)
                val showCountdownText = getString(R.string.mfa_already_resend_code, timeString)
                showResendCountdown(showCountdownText)
            }
        }
    }

    /**
     * Устанавливает новые данные модели (например, ошибка).
     */
    override fun setData(data: TwoFAModel?) {
        // A null model is ignored. Any non-null model ends loading, and a failed one shows the
        // error text from its resource id.
        data?.let {
            hideLoading()
            if (it.isSuccess.not()) showError(getString(it.error))
        }
    }



    override fun restartResendTimer() {
        // getResendTimer may return null, in which case resendCodeChangeState starts a full fresh
        // countdown.
        resendCodeChangeState(true, twoFAPresenter.getResendTimer())
    }


    override fun showContent() = Unit

    override fun showLoading() {
        // Input is disabled before the base loader appears so nothing can be submitted again while
        // a request runs; hideLoading re-enables it.
        setInputEnabled(false)
        super.showLoading()
    }

    override fun hideLoading() {
        setInputEnabled(true)
        super.hideLoading()
    }

    override fun showToastString(message: String?) {
        // Messages passed here are shown as a dialog titled error_title, not as a toast.
        InfoDialog.create(
            ResourceUtils.getString(R.string.error_title),
            message,
        ).show(parentFragmentManager, InfoDialog.TAG)

    }

    override fun onLoginSuccess(login: String) {
        val successToast = ResourceUtils.getString(R.string.success_toast, login)
        ToastUtils.showToast(successToast, activity)
        twoFAPresenter.onLogin(login)
    }

    override fun showAccounts(response: List<AuthSuccess>) {
        accountsDialog = AccountsDialogFragment.newInstance(response as ArrayList<AuthSuccess>, false)
            .setOnAccountSelectedListener { twoFAPresenter.onAuthSuccess(it) }
            .setListener(this)
        // The dialog is shown only while resumed. Otherwise the instance stays in accountsDialog,
        // and the presenter's pending flag tells onResume to show it.
        when (isResumed) {
            true -> {
                accountsDialog?.show(parentFragmentManager, AccountsDialogFragment.TAG)
                accountsDialog = null
            }

            false -> twoFAPresenter.setPendingRequest(true)
        }
    }

    fun openPreferences() {
        Intent(activity, PreferencesActivity::class.java)
            .apply {
                putExtra("RUN_FROM_AUTH", true)
                requireActivity().startActivity(this)
            }
    }

    override fun showErrorDialog(resId: Int) {
        // Uses the same deferred slot as showAccounts, so only the latest deferred dialog is kept.
        accountsDialog = InfoDialog.newInstance(
            ResourceUtils.getString(R.string.error_title),
            ResourceUtils.getString(resId),
            false
        ).setListener(this)

        when (isResumed) {
            true -> {
                accountsDialog?.show(parentFragmentManager, InfoDialog.TAG)
                accountsDialog = null
            }

            false -> twoFAPresenter.setPendingRequest(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both the stored dialog and the presenter's pending flag are required. The tag is chosen
        // by dialog type so that onViewCreated can find the dialog again after recreation.
        if (accountsDialog != null && twoFAPresenter.isPendingRequest()) {
            accountsDialog?.show(
                parentFragmentManager,
                if (accountsDialog is InfoDialog) InfoDialog.TAG else AccountsDialogFragment.TAG
            )
            accountsDialog = null
            twoFAPresenter.setPendingRequest(false)
        }
    }

    override fun showCaptcha(captchaUrl: String, siteKey: String, tokenCallBack: (CaptchaState) -> Unit) {
        // An existing dialog is reused, so captchaUrl only matters when the first one is created.
        val fragment = captchaDialog ?: RecaptchaDialog.create(captchaUrl)

        captchaDialog = fragment

        fragment?.let { dialog ->
            dialog.setTokenCallback(tokenCallBack)

            dialog.setSiteKey(siteKey)

            // The dialog is shown only when it is not attached or is being removed, so a visible
            // dialog just receives the new callback and site key.
            if (dialog.isRemoving || dialog.isAdded.not()) {
                dialog.show(childFragmentManager, "RecaptchaDialogFragment")
            }
        }
    }

    override fun dismissCaptcha() {
        captchaDialog?.dismiss()
    }

    override fun showPrefilledContent(model: TwoFAModel?) = Unit

    override fun loadData() {
        showLoading()
    }

    /**
     * The component comes from the host activity, which must be a BaseActivity2.
     */
    override fun provideComponent(): FragmentInjector = (requireActivity() as BaseActivity2)
        .component
        .fragmentInjector(ActivityParams())

    override fun providePresenter(): TwoFAPresenter = twoFAPresenter

    override fun close() {
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dialogs restored by the FragmentManager after recreation are bound again to this
        // fragment and to the presenter's account selection.
        val infoDialog = parentFragmentManager
            .findFragmentByTag(InfoDialog.TAG) as InfoDialog?
        infoDialog?.setListener(this)

        (parentFragmentManager
            .findFragmentByTag(AccountsDialogFragment.TAG) as AccountsDialogFragment?)?.run {
            this.setListener(this@MfaBaseFragment)
            this.setOnAccountSelectedListener { twoFAPresenter.onAuthSuccess(it) }
        }

        // Listeners and texts are set up before restoreResendTimer, which starts updating the
        // views.
        initListeners()
        bindTexts()
        restoreResendTimer()
    }

    override fun onDestroy() {
        // Stops ticks and onFinish calls from reaching the presenter and views after destroy.
        resendTimer?.cancel()
        super.onDestroy()
    }

    companion object Args {
        @JvmStatic
        fun createArgs(
            login: String,
            challenge: String
        ): Bundle {
            // Subclasses read these arguments under the keys "login" and "challenge".
            return Bundle().apply {
                putString("login", login)
                putString("challenge", challenge)
            }
        }
    }
}
