/*
 * Drives an onboarding pager by holding one OnboardingModel in a state flow, which the UI reads
 * through getState, and by passing permission results through a separate shared flow. loadIndustry
 * chooses between a short default page list and a longer qualification page list built from the
 * interactor's response. setEditText rebuilds that longer list from the stored response.
 * updateCurrentItem saves the page index, marks onboarding complete once the index passes the last
 * page, and then re-emits the state. isFlowActive is switched by activateFlow and deactivateFlow
 * and is copied into smoothScroll whenever a state is built or updated.
 */
package caltarex.onboarding

import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import caltarex.ye0.i
import app.analytics.AmplitudeAnalytic
import app.analytics.AmplitudeEvent
import app.base.BaseViewModel
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.PermissionHelper
import app.chat.icons.ResourceUtils
import app.interactor.OnboardingInteractor
import app.login.LoginInteractor
import caltarex.onboarding.IndustryState.CustomIndustryState
import caltarex.onboarding.IndustryState.IndustryListState
import caltarex.onboarding.IndustryState.PaddedAction
import caltarex.onboarding.IndustryState.UsersListState
import app.network.rx.SchedulersProvider
import com.zalravo.prototype.data.repository.onboarding.OnboardingResponse
import com.zalravo.prototype.data.repository.onboarding.OnboardingResponseResult
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.obviren.mobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ObvirenOnboardingViewModel(
    private val preferencesHelper: SharedPreferencesHelper,
    private val onboardingInteractor: OnboardingInteractor,
    private val loginInteractor: LoginInteractor,
    private val amplitudeAnalytic: AmplitudeAnalytic,
    private val accountCurrentHelper: AccountCurrentHelper,
) : BaseViewModel() {
    /**
     * Set only in loadIndustry on a successful response; setEditText reads it, so calling
     * setEditText before a successful load throws UninitializedPropertyAccessException.
     */
    private lateinit var result: OnboardingResponse

    /**
     * Declared before stateFlow so it has already been initialised to false when the initial model
     * reads it.
     */
    private var isFlowActive = false
    /**
     * Kept so that a state rebuilt after loading keeps the search text the user has typed.
     */
    private var editText = ""
    /**
     * Has no replay and no buffer, so a result emitted while nothing is collecting is dropped.
     */
    private val permissionFlow = MutableSharedFlow<Boolean>()
    /**
     * Until loadIndustry emits, the UI sees only the welcome page, with the persisted page index
     * and completion flag.
     */
    private val stateFlow = MutableStateFlow(
        OnboardingModel(
            currentItem = preferencesHelper.obvirenOnboardingCurrentItem(),
            isOnboardingCompleted = preferencesHelper.obvirenOnboardingIsCompleted(),
            smoothScroll = isFlowActive,
            onboardingItems = arrayListOf(
                PaddedAction(
                    left = R.string.welcome_obviren_title_step,
                    top = R.string.welcome_obviren_text_step,
                    right = R.drawable.welcome_obviren_picture,
                    bottom = R.string.welcome_obviren_button_label_step,
                    action = OnboardingAction.Complete
                )
            )
        )
    )

    /**
     * The pages are: welcome (submits the qualification request), the industry grid, the custom
     * industry search, user counts, an optional notification page, and a closing page. The page
     * index is re-read from preferences, not taken from the current state.
     */
    private fun buildIndustryState(response: OnboardingResponse, editText: String): OnboardingModel {
        val data: MutableList<IndustryItem<*>> = mutableListOf<IndustryItem<*>>()
        val items = response.onboardingIndustryCompany.values.map { IndustryCompanyWithIcon(it) }
        // Companies without an icon are left out of the grid, but they still reach
        // CustomIndustryState, which takes every value of the response map.
        val list = items.filter { it.icon != null }
        data.addAll(list.sortedWith(IndustryComparator()))
        // Added after sorting so that this sentinel with id -1 stays the last grid cell, whatever
        // the ids of the sorted companies.
        data.add(
            IndustryCompanyWithOutIcon(
                -1,
                "MORE_INDUSTRY",
                ResourceUtils.getString(R.string.qf_more_industry),
                R.drawable.form_qualification_point_ic
            )
        )

        val currentItem = preferencesHelper.obvirenOnboardingCurrentItem()
        val isOnboardingCompleted = preferencesHelper.obvirenOnboardingIsCompleted()
        // With the notification page the list has 6 pages, and without it 5; updateCurrentItem
        // treats any index at or above this count as completion.
        val onboardingItems =  arrayListOf(
            PaddedAction(
                left = R.string.welcome_obviren_title_step,
                top = R.string.welcome_obviren_text_step,
                right = R.drawable.welcome_obviren_picture,
                bottom = R.string.welcome_obviren_button_label_step,
                action = OnboardingAction.SubmitRequest(RequestQualificationBody(2, "android"))
            ), IndustryListState(
                totalCount = R.string.qf_title_industry,
                position = R.string.qf_description,
                industryList = data
            ), CustomIndustryState(
                industryId = R.string.qf_title_industry,
                customIndustryList = response.onboardingIndustryCompany.values.toMutableList(),
                searchText = editText
            ), UsersListState(
                position = R.string.qf_title_industry,
                totalCount = R.string.qf_industry,
                countUsersList = response.onboardingIndustryUsers.values.toMutableList()
            )
        )

        // POST_NOTIFICATIONS is a runtime permission from API 33 onward, so the page is added only
        // there, and only while the permission is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.hasPermissions(
                permissions = arrayOf(POST_NOTIFICATIONS)
            )
        ) {
            onboardingItems.add(
                PaddedAction(
                    left = R.string.get_notified_title_step,
                    top = R.string.get_notified_text_step,
                    right = R.drawable.get_notified_obviren_picture,
                    bottom = R.string.get_notified_button_label_step,
                    action = OnboardingAction.RequestPermission(
                        permissionKey = POST_NOTIFICATIONS
                    )
                )
            )
        }

        // Appended last so the dismiss page is the final page in both page lists.
        onboardingItems.add(
            PaddedAction(
                left = R.string.head_start_title_step,
                top = R.string.head_start_text_step,
                right = R.drawable.head_start_obviren_picture,
                bottom = R.string.head_start_button_label_step,
                action = OnboardingAction.Dismiss
            )
        )

        return OnboardingModel(
            currentItem = currentItem,
            isOnboardingCompleted = isOnboardingCompleted,
            smoothScroll = isFlowActive,
            onboardingItems = onboardingItems
        )
    }

    /**
     * The callable only launches a coroutine and returns its Job, so the Single succeeds at once
     * with that Job. Failures of sendQualification are caught inside the coroutine by runCatching
     * and logged there. The Rx error callback sees only failures thrown while launching.
     */
    fun postRequest(post: RequestQualificationBody) {
        io.reactivex.Single.fromCallable { viewModelScope.launch { runCatching { onboardingInteractor.sendQualification(post) }.onFailure { onPostError(it) } } }
            .subscribeOn(SchedulersProvider.mainThread())
            .subscribe({ onPostSuccess(it) }, { onPostError(it) })
    }

    companion object {
        private fun onPostSuccess(result: Job) {
        }

        /**
         * A null error, or one without a message, is logged as the text "null".
         */
        private fun onPostError(error: Throwable?) {
            Log.e("postError", error?.message.toString())
        }
    }

    /**
     * Sends true to permissionFlow when the permission is granted and false when it is denied.
     * Emitting is a suspend call, so it runs inside viewModelScope.
     */
    fun requestPermission(permission: String) {
        PermissionHelper.requestPermission(permission = permission, listener = object : PermissionListener {
            override fun onPermissionGranted(grantedResponse: PermissionGrantedResponse) {
                viewModelScope.launch { permissionFlow.emit(true) }
            }

            override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {
                viewModelScope.launch { permissionFlow.emit(false) }
            }

            override fun onPermissionRationaleShouldBeShown(
                request: PermissionRequest,
                token: PermissionToken
            ) {
                // Continues the request without showing a rationale, so the system prompt goes
                // ahead.
                token.continuePermissionRequest()
            }
        })
    }

    /**
     * Rebuilds every page, not just the search page, from the stored response with the new text.
     */
    fun setEditText(text: String) {
        editText = text
        viewModelScope.launch { stateFlow.emit(buildIndustryState(result, text)) }
    }

    /**
     * Example: with 5 pages, item 5 is past the last index (4), so the completion flag is stored
     * and the completion event is logged before the state is emitted.
     */
    fun updateCurrentItem(item: Int) {
        preferencesHelper.saveObvirenOnboardingCurrentItem(item)

        if (item >= stateFlow.value.onboardingItems.size) {
            preferencesHelper.setObvirenOnboardingIsCompleted(true)
            logEvent(OnboardingStep.ONBOARDING_COMPLETE)
            preferencesHelper.saveObvirenOnboardingCurrentItem(item)
        }

        // Keeps the current page list and re-reads the completion flag from preferences, so a
        // completion stored above is included in this emission.
        viewModelScope.launch {
            stateFlow.emit(
                stateFlow.value.copy(
                    currentItem = item,
                    isOnboardingCompleted = preferencesHelper.obvirenOnboardingIsCompleted(),
                    smoothScroll = isFlowActiveState()
                )
            )
        }
    }

    /**
     * Tracks nothing when there is no cached account.
     */
    fun logEvent(event: OnboardingStep) {
        accountCurrentHelper.getCache()?.let { account ->
            when (event) {
                OnboardingStep.FORM_COMPLETE -> {
                    amplitudeAnalytic.track(AmplitudeEvent.FormCompleted(account))
                }

                OnboardingStep.ONBOARDING_COMPLETE -> {
                    amplitudeAnalytic.track(AmplitudeEvent.OnboardingCompleted(account))
                }

            }
        }
    }

    /**
     * Used when industry onboarding is switched off or when loading fails. It yields 2 or 3 pages,
     * and its welcome page dismisses instead of submitting.
     */
    private fun buildDefaultState(
    ): OnboardingModel {
        val currentItem = preferencesHelper.obvirenOnboardingCurrentItem()
        val isOnboardingCompleted = preferencesHelper.obvirenOnboardingIsCompleted()
        val onboardingItems = arrayListOf<IndustryState>(
            PaddedAction(
                left = R.string.welcome_obviren_title_step,
                top = R.string.welcome_obviren_text_step,
                right = R.drawable.welcome_obviren_picture,
                bottom = R.string.welcome_obviren_button_label_step,
                action = OnboardingAction.Dismiss,
            )
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.hasPermissions(
                permissions = arrayOf(POST_NOTIFICATIONS)
            )
        ) {
            onboardingItems.add(
                PaddedAction(
                    left = R.string.get_notified_title_step,
                    top = R.string.get_notified_text_step,
                    right = R.drawable.get_notified_obviren_picture,
                    bottom = R.string.get_notified_button_label_step,
                    action = OnboardingAction.RequestPermission(
                        permissionKey = POST_NOTIFICATIONS
                    )
                )
            )
        }

        onboardingItems.add(
            PaddedAction(
                left = R.string.head_start_title_step,
                top = R.string.head_start_text_step,
                right = R.drawable.head_start_obviren_picture,
                bottom = R.string.head_start_button_label_step,
                action = OnboardingAction.Dismiss
            )
        )

        return OnboardingModel(
            currentItem = currentItem,
            isOnboardingCompleted = isOnboardingCompleted,
            smoothScroll = isFlowActive,
            onboardingItems = onboardingItems
        )
    }

    fun loadIndustry() {
        viewModelScope.launch {
            // The request is made only when both preference flags are true; otherwise the default
            // pages are emitted and the coroutine returns.
            if (!preferencesHelper.getOnboardingIndustry() || !preferencesHelper.showQualificationForm) {
                stateFlow.emit(buildDefaultState())
                return@launch
            }

            // A non-success result is turned into an error so the default state is shown
            onboardingInteractor.getOnboarding().e()
                .p { state ->
                    if (state is OnboardingResponseResult.Success) {
                        // The only place result is assigned, which makes later setEditText calls
                        // possible.
                        result = state.response
                        i.x(result)
                    } else {
                        i.n(Exception())
                    }
                }
                .e(SchedulersProvider.mainThread())
                .H(
                    { response -> stateFlow.tryEmit(buildIndustryState(response, editText)) },
                    { stateFlow.tryEmit(buildDefaultState()) }
                )
        }
    }

    /**
     * Read by updateCurrentItem to fill smoothScroll.
     */
    fun isFlowActiveState(): Boolean {
        return isFlowActive
    }

    /**
     * Exposed as a read-only Flow; new collectors get the latest model straight away.
     */
    fun getState(): Flow<OnboardingModel> = stateFlow

    fun getPermissionState(): Flow<Boolean> = permissionFlow

    /**
     * Only the preference is reset; the emitted state keeps its index until the next build or
     * updateCurrentItem call.
     */
    fun resetCurrentItem() {
        preferencesHelper.saveObvirenOnboardingCurrentItem(0)
    }

    /**
     * Does not emit; it takes effect the next time a state is built or updated.
     */
    fun deactivateFlow() {
        isFlowActive = false
    }

    fun activateFlow() {
        isFlowActive = true
    }
}
