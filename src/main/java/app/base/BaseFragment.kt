package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.auth.SocialAuthProvider
import app.auth.SocialAuthStarter
import app.chat.icons.CaptchaState
import app.dialogs.RecaptchaDialog
import app.presenter.BasePresenter2

/**
 * A screen with its own component. The component is made on first use (createComponent) and
 * injects the fragment when it is attached, before onCreate. With a binding inflater the view is that binding's root;
 * without one the subclass inflates its own view. A screen driven by a presenter hands it over in
 * createPresenter, and the presenter then follows the fragment's create and destroy.
 */
abstract class BaseFragment<VB : ViewBinding, C>(
    private val bindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> VB)?
) : Fragment() {

    constructor() : this(null)

    private var viewBinding: VB? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    val binding: VB
        get() = checkNotNull(viewBinding) { "The binding of ${javaClass.simpleName} is used outside its view's life" }

    private var fragmentComponent: C? = null

    private var basePresenter: BasePresenter2<*>? = null

    private var captchaDialog: RecaptchaDialog? = null

    abstract fun createComponent(): C

    fun getComponent(): C = fragmentComponent ?: createComponent().also { fragmentComponent = it }

    open fun injectComponent(component: C) = injectDependencies(component)

    open fun injectDependencies(component: C) {}

    open fun createPresenter(): BasePresenter2<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectComponent(getComponent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basePresenter = createPresenter()
        basePresenter?.onCreate(savedInstanceState, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = bindingInflater ?: return super.onCreateView(inflater, container, savedInstanceState)
        return inflate(inflater, container, false).also { viewBinding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onDestroy() {
        basePresenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * Signs in through the provider; see SocialAuthStarter.
     */
    fun authorizeSocial(login: String?, baseUrl: String, provider: SocialAuthProvider, rerequest: Boolean) {
        SocialAuthStarter.start(requireContext(), login, baseUrl, provider, rerequest)
    }

    /**
     * Shows the captcha page of the server at captchaUrl in a dialog; callback hears each state,
     * CaptchaSolved carrying the token. One dialog is reused, never added twice.
     */
    fun showCaptcha(captchaUrl: String, siteKey: String, callback: (CaptchaState) -> Unit) {
        val dialog = captchaDialog ?: RecaptchaDialog.create(captchaUrl).also { captchaDialog = it }
        dialog.setTokenCallback { state -> callback.invoke(state) }
        dialog.setSiteKey(siteKey)
        if (dialog.isRemoving || !dialog.isAdded) {
            dialog.show(childFragmentManager, "RecaptchaDialogFragment")
        }
    }

    fun hideCaptcha() {
        captchaDialog?.takeIf { it.isAdded }?.dismiss()
    }
}
