/*
 * Hosts the quickstart checklist in a vertical RecyclerView backed by QuickstartAdapter, with this
 * fragment as every listener the adapter takes. List data flows from viewModel.facebookPages()
 * into submitChecklist. Data states from the activity-scoped helpCenterViewModel are forwarded to
 * viewModel.setData. Item callbacks open an article, a video activity, the add-user screen, help
 * navigation or connection dialogs, and each dialog's dismissal resets the help center state. One
 * connection subscription is kept in disposeConnection; it is cancelled before a new one starts
 * and when the view is destroyed.
 */
package app.quickstart

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.articles.ArticleFragment
import app.chat.icons.KeyboardUtils
import app.chat.icons.ToastUtils
import app.checklist.ChecklistItem
import app.connect.WhatsAppSelectionFragment
import app.di.HelpCenterInjector
import app.gethelp.GetHelpFragment
import app.helpcenter.BaseBindingFragment
import app.helpcenter.HelpCenterSubscriber
import app.helpcenter.SubscriberAction
import app.network.rx.RxTransformers
import app.preferences.AccountPreferenceUtils
import app.quickstart2.OpenVideoListener
import app.quickstart2.QuickstartButtonListener
import app.quickstart2.QuickstartItemClickListener
import app.state.LoadState
import app.users.AddUserFragment
import app.viewmodel.HelpCenterViewModel
import app.viewmodel.HelpCenterViewModelFactory
import app.viewmodel.QuickstartViewModel
import app.viewmodel.QuickstartViewModelFactory

import integration.facebook.IntegrationType

import com.zalravo.prototype.presentation.core.view.view_model.DialogViewModel
import com.zalravo.prototype.presentation.databinding.QuickstartFragmentBinding
import com.zalravo.prototype.presentation.modules.helpcenter.fragments.quickstart.meetkommo.MeetObvirenVideoActivity
import com.zalravo.prototype.presentation.modules.integrations.connection.facebook.FacebookConnectionFragment
import com.zalravo.prototype.presentation.view.activity.MainActivity
import com.zalravo.prototype.presentation.view.customviews.tabbar.MainTabBarWithDialogImpl
import com.obviren.mobile.R

import javax.inject.Inject

class QuickstartFragment :
    BaseBindingFragment<QuickstartFragmentBinding>(QuickstartFragmentBinding::inflate, R.id.fragment_container),
    QuickstartItemClickListener,
    OpenVideoListener,
    QuickstartButtonListener,
    IntegrationsListener,
    DialogViewModel.DialogListener {

    @Inject
    lateinit var viewModelFactory: QuickstartViewModelFactory

    @Inject
    lateinit var accountPreferenceUtils: AccountPreferenceUtils

    @Inject
    lateinit var hcViewModelFactory: HelpCenterViewModelFactory

    /**
     * Set from MainActivity in onViewCreated; until then it is null, so onSecondActionClick does
     * nothing.
     */
    private var mainTabBar: MainTabBarWithDialogImpl? = null

    /**
     * Holds the unsubscribe of the current connectionState subscription, or null when none is
     * held.
     */
    private var disposeConnection: (() -> Unit)? = null

    /**
     * Lazy, so the injected viewModelFactory is first read in onViewCreated; the model is scoped
     * to this fragment.
     */
    private val viewModel: QuickstartViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(QuickstartViewModel::class.java)
    }
    /**
     * Scoped to the activity, so the same instance is shared with other fragments there.
     */
    private val helpCenterViewModel: HelpCenterViewModel by activityViewModels { hcViewModelFactory }

    /**
     * Built together with the fragment before any view exists; it only stores the listener
     * references.
     */
    private val adapter = QuickstartAdapter(
        clickListener = this,
        openVideoListener = this,
        onAddUserClickListener = this,
        integrationsListeners = this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws ClassCastException if the host activity is not MainActivity.
        mainTabBar = (requireActivity() as MainActivity).tabBar
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        helpCenterViewModel.loadingState().observe(viewLifecycleOwner, ::handleLoadingState)
        // A null list is submitted as an empty list, which clears the rows.
        viewModel.facebookPages().observe(viewLifecycleOwner) { list -> adapter.submitChecklist(list ?: emptyList()) }
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.hideKeyboardSoon(requireActivity())
    }

    override fun onItemExpand(articleId: Int) {
        router.openFragment(
            ArticleFragment::class.java,
            Bundle().apply {
                putInt("article_id", articleId)
                putBoolean("is_article_progress", true)
            },
            "article_fragment"
        )
    }

    override fun onVideoRequested(videoId: String) {
        startActivity(
            Intent(requireContext(), MeetObvirenVideoActivity::class.java).apply {
                putExtra("video_id", videoId)
            }
        )
    }

    override fun onItemClick(model: ChecklistItem, position: Int) {
        viewModel.selectItem(model, position)
    }

    override fun onThirdActionClick() {
        // The subscriber lives in the activity's fragments, the help screen next to this fragment
        val subscriber = activity?.let {
            it.supportFragmentManager.fragments.firstOrNull { fragment -> fragment is HelpCenterSubscriber }
                as HelpCenterSubscriber?
        }
        // Looked up among sibling fragments. If none is found, navigation is skipped, but the
        // subscriber is still dismissed.
        val getHelpFragment = parentFragmentManager.fragments.firstOrNull { it is GetHelpFragment } as GetHelpFragment?
        getHelpFragment?.navigateToHirePartner(0)
        subscriber?.dismissWith(SubscriberAction.Default)
    }

    override fun onSecondActionClick() {
        mainTabBar?.startScanCardForContact()
    }

    override fun onFirstActionClick() {
        // Cancels any earlier subscription first, so at most one connection request is active.
        disposeConnection?.invoke()
        // The transformer applies showLoading and hideLoading around the stream. A received state
        // opens add-user, and an error shows a toast.
        val subscription = viewModel.connectionState()
            .compose(RxTransformers.applyOpBeforeAndAfter(::showLoading, ::hideLoading))
            .subscribe(
                { state ->
                    openAddUser(state)
                },
                {
                    showError(it)
                }
            )
        // Stored so a later click or onDestroyView can unsubscribe.
        disposeConnection = subscription::unsubscribe
    }

    override fun onFourthActionClick() {
        val subscriber = activity?.let {
            it.supportFragmentManager.fragments.firstOrNull { fragment -> fragment is HelpCenterSubscriber }
                as HelpCenterSubscriber?
        }
        // Same lookup as onThirdActionClick, but navigates to the demo.
        val getHelpFragment = parentFragmentManager.fragments.firstOrNull { it is GetHelpFragment } as GetHelpFragment?
        getHelpFragment?.navigateToDemo(0)
        subscriber?.dismissWith(SubscriberAction.Default)
    }

    override fun showMessengersDialog() {
        val dialog = WhatsAppSelectionFragment.create()
        // Registering this fragment makes onDismiss reset the help center state when the dialog
        // closes.
        dialog.setDismissListener(this)
        dialog.show(childFragmentManager, "ConnectMessengersDialog")
    }

    override fun connectInstagram() {
        // Instagram and Facebook share one dialog class and the FacebookConnection tag, and differ
        // only in the integration key.
        val instagramConnectDialog = FacebookConnectionFragment.create(IntegrationType.INSTAGRAM.key)
        instagramConnectDialog.setDismissListener(this)
        instagramConnectDialog.show(childFragmentManager, "FacebookConnection")
    }

    override fun connectFacebook() {
        val facebookConnectDialog = FacebookConnectionFragment.create(IntegrationType.FACEBOOK.key)
        facebookConnectDialog.setDismissListener(this)
        facebookConnectDialog.show(childFragmentManager, "FacebookConnection")
    }

    /**
     * Passes this fragment to the component. The view-model factories are read on first access to
     * the view models, so they must be set before onViewCreated.
     */
    override fun inject(component: HelpCenterInjector) {
        component.injectInCall(this)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        helpCenterViewModel.resetState()
    }

    override fun onDestroyView() {
        // Detaching the adapter drops the RecyclerView's link to it, since the adapter lives as
        // long as the fragment rather than the view.
        binding.recyclerView.adapter = null
        // Cancels a pending connection so its callbacks cannot open screens after the view is
        // gone; nulling prevents a second invoke.
        disposeConnection?.invoke()
        disposeConnection = null
        super.onDestroyView()
    }

    /**
     * Opens AddUserFragment flagged as coming from quickstart.
     */
    private fun openAddUser(isFacebookConnected: Boolean) {
        router.openFragment(
            AddUserFragment::class.java,
            Bundle().apply {
                putString("user_id", "")
                putBoolean("is_from_quickstart", true)
            },
            "AddUserFragment"
        )
    }

    private fun showError(throwable: Throwable) {
        // Every error maps to the same general message.
        ToastUtils.showToast(R.string.error_general_description)
    }

    private fun handleLoadingState(loadingState: LoadState) {
        when (loadingState) {
            // Data forwards its value to the view model without hiding loading; Idle and every
            // other state hide it.
            LoadState.Idle -> hideLoading()
            is LoadState.Data -> viewModel.setData(loadingState.value)
            else -> hideLoading()
        }
    }

    companion object {

        /**
         * Arguments default to an empty Bundle.
         */
        fun newInstance(args: Bundle = Bundle()): QuickstartFragment {
            return QuickstartFragment().apply {
                arguments = args
            }
        }
    }
}
