/*
 * Help screen with buttons to contact support, hire a partner and open a trial demo, plus a
 * billing progress item. The view models are created lazily: one is scoped to this fragment and
 * one is shared through the activity. onViewCreated builds the router-backed navigator and wires
 * up the clicks and insets. onResume refreshes button visibility and trial progress, then consumes
 * any pending navigation request stored in the shared view model. Support clicks go to the view
 * model, and the events it emits are observed and routed back out through the navigator.
 */
package app.gethelp

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.base.UiFragment
import app.chat.icons.ResourceUtils
import caltarex.country.ProgressItemBinder
import app.di.HelpComponent
import app.helpviewmodel.GetHelpViewModel
import app.helpviewmodel.GetHelpViewModelFactory
import app.navigation.GetHelpNavigator
import app.sharedmodel.MainSharedViewModel
import app.sharedmodel.MainSharedViewModelFactory
import app.support.SupportNavigationEvent
import app.trial.NavigateSection
import com.zalravo.prototype.presentation.databinding.FragmentGetHelpBinding
import com.obviren.mobile.R
import javax.inject.Inject

class GetHelpFragment : UiFragment<FragmentGetHelpBinding>(FragmentGetHelpBinding::inflate, R.id.getHelpHost) {

    @JvmSuppressWildcards
    @Inject
    lateinit var viewModelsFactory: GetHelpViewModelFactory

    @JvmSuppressWildcards
    @Inject
    lateinit var sharedViewModelFactory: MainSharedViewModelFactory

    /**
     * Scoped to this fragment. It is lazy so that viewModelsFactory is read on first use rather
     * than at construction, when the lateinit field is not yet set.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelsFactory).get(GetHelpViewModel::class.java)
    }

    /**
     * Scoped to the activity, so the pending section and trial info are shared with anything else
     * using that activity's store.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity(), sharedViewModelFactory).get(MainSharedViewModel::class.java)
    }

    private val needNavigateSection: NavigateSection
        get() = sharedViewModel.needNavigateSection

    /**
     * Starts as Empty and is replaced in onViewCreated once router is available, so any earlier
     * call goes to the Empty navigator.
     */
    private var navigator: GetHelpNavigator = GetHelpNavigator.Empty

    /**
     * Detaches the insets listener before the view is torn down, because onApplyWindowInsets reads
     * binding.
     */
    override fun onDestroyView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateButtonVisibility()
        updateTrialProgress()
        // A pending section is reset to NONE after it is handled, so coming back to this screen
        // does not repeat the navigation. GET_HELP is already satisfied by being here, so it is
        // only cleared. SUPPORT throws IllegalStateException through error().
        when (needNavigateSection) {
            NavigateSection.DEMO -> {
                navigateToDemo()
                sharedViewModel.needNavigateSection = NavigateSection.NONE
            }
            NavigateSection.HIRE_PARTNER -> {
                navigateToHirePartner()
                sharedViewModel.needNavigateSection = NavigateSection.NONE
            }
            NavigateSection.GET_HELP -> {
                sharedViewModel.needNavigateSection = NavigateSection.NONE
            }

            NavigateSection.SUPPORT -> {
                error("Can't navigate to Support From Push")
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigator is assigned before the click listeners are registered, so every click
        // handler uses the router-backed navigator.
        navigator = GetHelpNavigator.Router(router)
        setupClickListeners()
        setupInsets()
    }

    override fun injectDependencies(component: HelpComponent) {
        component.inject(this)
    }

    /**
     * Also registers the support button and the event observer through setupObservers, so it must
     * run once per view, after binding exists.
     */
    private fun setupClickListeners() {
        setupObservers()
        binding.backBtn.setOnClickListener { onBackClicked() }
        with(binding) {
            hirePartnerBtn.setOnClickListener { onHirePartnerClicked() }
        }
    }

    private fun setupObservers() {
        with(binding) {
            contactSupportBtn.setOnClickListener { onSupportClicked() }
        }
        viewModel.supportEvents.observe(viewLifecycleOwner, ::onTrialStateChanged)
    }

    private fun onSupportClicked() {
        viewModel.onSupportClicked(requireActivity())
    }

    /**
     * openInApp and openExternally are checked independently, so one event can trigger both,
     * either or neither. A null event is ignored.
     */
    private fun onTrialStateChanged(event: SupportNavigationEvent?) {
        event?.let {
            if (it.openInApp) {
                navigator.openSupportInApp(requireActivity(), it.target)
            }
            if (it.openExternally) {
                navigator.openSupportExternally(requireActivity(), it.target)
            }
        }
    }

    // Hides the tab bar while the keyboard is shown
    private fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The tab bar is looked up from the root on every insets pass, and nothing changes if the
        // layout has no tab_back view. The insets are returned unconsumed, so child views still
        // receive them.
        val isShowingKeyboard = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        val tabContainer = binding.root.findViewById<View?>(R.id.tab_back)

        if (tabContainer != null) {
            if (isShowingKeyboard) {
                tabContainer.visibility = View.GONE
            } else {
                tabContainer.visibility = View.VISIBLE
            }
        }

        return windowInsets
    }

    private fun updateButtonVisibility() {
        // Comparing with true treats null as false. A null value therefore shows the demo and
        // billing buttons, and a null partner flag hides the hire partner button.
        if (viewModel.isTrialProgressHidden == true) {
            binding.demoBtn.visibility = View.GONE
            binding.manageBillingBtn.root.visibility = View.GONE
        } else {
            binding.demoBtn.visibility = View.VISIBLE
            binding.manageBillingBtn.root.visibility = View.VISIBLE
        }
        if (viewModel.isHirePartnerAvailable == true) {
            binding.hirePartnerBtn.visibility = View.VISIBLE
        } else {
            binding.hirePartnerBtn.visibility = View.GONE
        }
    }

    private fun updateTrialProgress() {
        val trial = sharedViewModel.trialInfo
        // When trialInfo is null, nothing is updated and the texts from the layout or the previous
        // resume stay.
        if (trial != null) {
            val progressItem = binding.manageBillingBtn
            val progress = trial.progress

            // Only a progress of exactly 0 switches to the expired label.
            if (progress == 0f) {
                binding.demoBtn.text = ResourceUtils.getString(R.string.trial_progress_help_label_expired)
            } else {
                binding.demoBtn.text = ResourceUtils.getString(R.string.trial_progress_help_label)
            }
            progressItem.billingName.text = ResourceUtils.getString(R.string.trial_progress_days_left_label)
            progressItem.billingValue.text = trial.daysLeft.toString()

            // For example, 80 is green, 50 uses dashboard_source_7, 20 uses due_red, and exactly 0
            // uses the expired status colour.
            val statusColor = when {
                progress == 0f -> R.color.in_two_days_status_color
                progress >= 67f -> R.color.progress_green
                progress >= 34f -> R.color.dashboard_source_7
                else -> R.color.due_red
            }

            // The middle band, 34 up to but not including 67, also passes a yellow text colour.
            // The other bands omit that argument. Progress is truncated to Int when it is bound,
            // so 66.9 becomes 66.
            if (progress >= 34f && progress < 67f) {
                ProgressItemBinder.bindProgressItem(
                    progressItem,
                    progress.toInt(),
                    statusColor,
                    R.color.progress_text_yellow
                )
            } else {
                ProgressItemBinder.bindProgressItem(
                    progressItem, progress.toInt(), statusColor
                )
            }
        }
    }

    private fun onBackClicked() {
        // Back opens the demo section with tab id -1, the same call made by navigateToDemo's
        // default.
        navigator.openDemo(-1)
    }

    private fun onHirePartnerClicked() {
        navigateToHirePartner()
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyWindowInsets)
    }

    private fun navigateToDemo(@IdRes tabIdRes: Int = -1) {
        navigator.openDemo(tabIdRes)
    }

    private fun navigateToHirePartner(@IdRes tabIdRes: Int = -1) {
        navigator.openHirePartner(tabIdRes)
    }

    companion object {
        /**
         * Builds the fragment with the given arguments bundle, which is empty by default.
         */
        fun newInstance(args: Bundle = Bundle()): GetHelpFragment {
            return GetHelpFragment().apply {
                arguments = args
            }
        }
    }
}
