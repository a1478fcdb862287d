/*
 * Hosts the onboarding pager and turns view-model state into page changes. User actions arrive
 * through onAction and ask the view model for a new current item. The page does not move there
 * directly; it moves when getState emits a model, which handleStepChange submits to the adapter
 * before positioning the pager. Permission results likewise advance one page per emission of
 * getPermissionState. A completed model leaves onboarding and opens the tab passed in the fragment
 * arguments.
 */
package caltarex.onboarding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseFragment
import app.activity.ActivityParams
import app.databinding.OnboardingBinding
import app.ui.base.BaseActivity2
import caltarex.di.FragmentInjector
import com.zalravo.prototype.presentation.view.activity.MainActivity
import kotlinx.coroutines.launch
import javax.inject.Inject

class OnboardingFragment : BaseFragment<OnboardingBinding, FragmentInjector>({ layoutInflater, viewGroup, isAddToParent ->
    OnboardingBinding.inflate(layoutInflater, viewGroup, isAddToParent)
}),
    OnboardingActionListener {

    @Inject
    lateinit var viewModelFactory: OnboardingViewModelFactory

    // Lazy, because viewModelFactory is only set by injection. Reading this before injectComponent
    // has run throws UninitializedPropertyAccessException.
    private val viewModel: ObvirenOnboardingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ObvirenOnboardingViewModel::class.java)
    }

    // Built with the fragment as listener and kept for the fragment's whole life, so it outlives
    // each view.
    private val adapter = OnboardingAdapter(this)

    override fun createComponent(): FragmentInjector {
        return (requireActivity() as BaseActivity2).component
            .fragmentInjector(ActivityParams())
    }

    override fun injectComponent(component: FragmentInjector) {
        component.injectOnboardingFragment(this)
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter from the pager before the view is torn down.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Tells the view model to reset its current item whenever the fragment stops.
        viewModel.resetCurrentItem()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping is off, so pages change only through setCurrentItem calls driven by model state.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        // Runs on every view creation, including after the view is recreated.
        viewModel.loadIndustry()
        lifecycleScope.launch {
            // Collects while the view lifecycle is at least CREATED. Each permission-state
            // emission moves one page forward from wherever the pager currently is.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getPermissionState().collect {
                    goToNextStep()
                }
            }
        }
        // Collects state only while the view is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getState().collect { model ->
                if (model.isOnboardingCompleted) {
                    val activity = (requireActivity() as MainActivity)
                    // Pops the back stack to the entry tagged "ObvirenOnboardingFragment" before
                    // switching tabs.
                    activity.mainActivityRouter.popBackStackTo(activity, "ObvirenOnboardingFragment")
                    // requireArguments throws if the fragment has no arguments. A missing key
                    // reads as 0.
                    val destination = requireArguments().getInt(AFTER_ONBOARDING_DESTINATION)
                    val arguments = Bundle().apply {
                        // Only destination 18 gets the isFromOnboarding flag.
                        if (destination == 18) {
                            putBoolean("isFromOnboarding", true)
                        }
                    }
                    activity.navigateToTab(destination, arguments)
                    activity.showTabBar()
                } else {
                    val currentList = adapter.currentList
                    // An empty adapter means this is the first model shown, so isForward is false
                    // and that first jump is not animated.
                    val isInitialDisplay = currentList.isEmpty()
                    handleStepChange(model, !isInitialDisplay, viewModel.isFlowActiveState())
                }
            }
        }
    }

    override fun onAction(onboardingAction: OnboardingAction) {
        when (onboardingAction) {
            // Leaves the edit-text flow and asks for the following page.
            OnboardingAction.Dismiss ->  {
                viewModel.deactivateFlow()
                goToNextStep()
            }
            is OnboardingAction.SaveRequest -> {
                viewModel.deactivateFlow()
                viewModel.postRequest(onboardingAction.request)
                // Records the current page first, then asks for current + 2. The view model
                // therefore receives two updates, for example 3 and then 5.
                viewModel.updateCurrentItem(binding.viewPager.currentItem)
                skipToStepAfterNext()
            }
            is OnboardingAction.RequestPermission -> {
                viewModel.deactivateFlow()
                handleAction(action = onboardingAction.permissionKey)
            }
            is OnboardingAction.ShowText -> {
                // Activating the flow makes the next state emission jump to its page without
                // animation.
                viewModel.activateFlow()
                viewModel.setEditText(onboardingAction.text)
            }
            is OnboardingAction.SubmitRequest -> {
                viewModel.deactivateFlow()
                viewModel.postRequest(onboardingAction.request)
                goToNextStep()
            }
            // Completion is detected from model.isOnboardingCompleted in the state collector
            // rather than here.
            OnboardingAction.Complete -> { /* no-op */
            }
            is OnboardingAction.SelectIndustry -> {
                viewModel.deactivateFlow()
                viewModel.postRequest(onboardingAction.request)
                // Logs FORM_COMPLETE before advancing to the next page.
                viewModel.logEvent(OnboardingStep.FORM_COMPLETE)
                goToNextStep()
            }
        }
    }

    private fun goToNextStep() {
        // For example, with the pager on page 2 this requests page 3. The pager only moves when
        // the resulting state is applied.
        viewModel.updateCurrentItem(binding.viewPager.currentItem + 1)
    }

    private fun skipToStepAfterNext() {
        // Skips one page, for example from page 2 to page 4.
        viewModel.updateCurrentItem(binding.viewPager.currentItem + 2)
    }

    private fun handleAction(action: String) {
        viewModel.requestPermission(action)
    }

    // The page to show comes from model.currentItem, not from the pager. The submitList callback
    // runs once the new list is applied. Posting then defers the page change to the root view's
    // queue, after the adapter update.
    private fun handleStepChange(model: OnboardingModel, isForward: Boolean, causedByEditTextEvent: Boolean) {
        if (causedByEditTextEvent) {
            adapter.submitList(model.onboardingItems) {
                scheduleSetCurrentPage(model)
            }
        } else {
            adapter.submitList(model.onboardingItems) {
                scheduleSetCurrentPageAnimated(model, isForward)
            }
        }
    }

    private fun scheduleSetCurrentPage(model: OnboardingModel) {
        binding.root.post {
            setCurrentPageInstant(model)
        }
    }

    private fun setCurrentPageInstant(model: OnboardingModel) {
        // Jumps without smooth scrolling while the edit-text flow is active.
        binding.viewPager.setCurrentItem(model.currentItem, false)
    }

    private fun scheduleSetCurrentPageAnimated(model: OnboardingModel, isForward: Boolean) {
        binding.root.post {
            setCurrentPageAnimated(model, isForward)
        }
    }

    private fun setCurrentPageAnimated(model: OnboardingModel, isForward: Boolean) {
        // Smooth scrolling is used only when isForward is true; the first display jumps.
        binding.viewPager.setCurrentItem(model.currentItem, isForward)
    }

    companion object {

        /**
         * Argument key for the int tab passed to navigateToTab once onboarding is completed.
         */
        const val AFTER_ONBOARDING_DESTINATION = "AFTER_ONBOARDING_DESTINATION"
    }
}
