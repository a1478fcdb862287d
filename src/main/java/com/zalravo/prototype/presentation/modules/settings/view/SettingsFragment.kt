/*
 * Settings screen that shows the signed-in user's account, a navigation list and an operation-day
 * panel whose controls depend on the presenter's current OpenDayRestriction. The fragment builds a
 * Dagger SettingsComponent from the host activity's component, injects itself, and once the
 * presenter is ready attaches as its view and asks it to load the settings model. When content
 * arrives, showContent fills the account header, navigation items and operation-day panel.
 * Opening, continuing or reporting a day runs through the presenter, and success leads back to
 * showContent. Visibility changes also switch a shared status-bar overlay in the activity between
 * collapsed and full height.
 */
package com.zalravo.prototype.presentation.modules.settings.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NavigationAdapter
import app.avatar.AvatarLoader
import app.fragment.BaseReplyFragment
import app.presenter.BasePresenter2
import caltarex.di.AppComponent as ActivityComponent
import app.dialog.ErrorDialog
import app.helpers.UrlIntentBuilder
import app.view.BaseView
import app.operationday.OpenDayRestriction
import settings.navigation.SettingsPresenter
import app.settings.DaggerSettingsComponent
import app.settings.SettingsComponent
import app.ui.base.BaseActivity2
import app.chat.icons.ColorResolver
import app.chat.icons.DateUtils2
import app.chat.icons.Logger
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.settings.SettingsView
import butterknife.BindDimen
import butterknife.BindView
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.account.UserAccountModel
import com.zalravo.prototype.presentation.models.auth.AuthSuccess
import com.zalravo.prototype.presentation.modules.operationday.ReportFragment
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsViewModel
import com.zalravo.prototype.presentation.view.activity.MainActivity
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.fragment.SettingsSingleChooseFragment
import com.zalravo.prototype.presentation.view.fragment.SingleChooseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.obviren.mobile.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.ArrayList
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Base-class generics tie the fragment to SettingsComponent for injection, SettingsViewModel as
 * the loaded data exposed as data, and SettingsView as the interface the presenter calls back on.
 */
class SettingsFragment : BaseReplyFragment<SettingsComponent, SettingsViewModel, SettingsView>(), SettingsView {

    companion object {
        @JvmField
        val TAG: String = SettingsFragment::class.java.simpleName

        /**
         * An empty Bundle is set so arguments is never null when onPresenterReady passes it to the
         * presenter.
         */
        fun newInstance(): SettingsFragment {
            val createdFragment = SettingsFragment()
            createdFragment.arguments = Bundle()
            return createdFragment
        }
    }

    @BindView(R.id.container)
    lateinit var container: View

    @BindView(R.id.settings)
    lateinit var settings: ImageView

    @BindView(R.id.avatar)
    lateinit var avatar: ImageView

    /**
     * Avatar padding in pixels, resolved from the dimension resource by the binding library.
     */
    @BindDimen(R.dimen.avatar_padding)
    @JvmField
    var imagePadding: Int = 0

    @BindView(R.id.clientId)
    lateinit var clientId: TextView

    @BindView(R.id.build_version_text_view)
    lateinit var buildVersionTextView: TextView

    @BindView(R.id.operation_day_text_left)
    lateinit var operationDayTextLeft: TextView

    @BindView(R.id.operation_day_text_right)
    lateinit var operationDayTextRight: TextView

    @BindView(R.id.operation_day_arrow)
    lateinit var operationDayArrow: View

    @BindView(R.id.operation_day_time)
    lateinit var operationDayTime: TextView

    @BindView(R.id.operation_day_description)
    lateinit var operationDayDescription: TextView

    @BindView(R.id.userName)
    lateinit var userName: TextView

    @BindView(R.id.account_name)
    lateinit var accountName: TextView

    @BindView(R.id.change_account)
    lateinit var changeAccount: View

    @BindView(R.id.account_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.operation_day_container)
    lateinit var operationDayContainer: View

    /**
     * Created empty in onViewCreated and filled in showContent from the loaded model.
     */
    private var navigationAdapter: NavigationAdapter? = null
    /**
     * Held so dismissSingleChoose can close the account chooser opened in setAccounts.
     */
    private var singleChooseDialog: SettingsSingleChooseFragment<*>? = null
    private var buildVersionShown: Boolean = false
    /**
     * Captured when the fragment is constructed and used only as the date preselected in the date
     * picker.
     */
    private var currentDate = DateTime()
    /**
     * Holds the open and continue day requests and is cleared in onDestroyView, so their callbacks
     * stop touching the released views.
     */
    private val daySubscriptions = rx.subscriptions.CompositeSubscription()

    override fun getLayoutId(): Int {
        return R.layout.settings_fragment
    }

    /**
     * Every cast in the chain is nullable, so a missing or different host activity passes null to
     * the builder instead of throwing here.
     */
    override fun createComponent(): SettingsComponent {
        return DaggerSettingsComponent.builder()
                .activityComponent((activity as BaseActivity2?)?.component as ActivityComponent?)
                .build()
    }

    /**
     * Collapses the activity's fake status bar to height 0 and makes it transparent so this screen
     * can draw under it.
     */
    private fun hideStatusBarOverlay() {
        val activity = activity ?: return
        val statusBar = activity.findViewById<View>(R.id.fake_status_bar)
        // Skipped while the fragment is hidden so a background instance does not change the bar
        // another screen is showing.
        if (statusBar != null && !isHidden) {
            // Posting defers the layout change to the view's message queue instead of changing
            // params during the current pass.
            statusBar.post {
                statusBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                statusBar.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }
        }
    }

    /**
     * Restores the fake status bar to grey at full status-bar height when this screen is hidden.
     */
    private fun showStatusBarOverlay() {
        val statusBar = activity?.findViewById<View>(R.id.fake_status_bar)
        statusBar?.post {
            statusBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.headerGrey))
            statusBar.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // A semi-opaque black DARKEN filter dims the avatar so the header text over it stays
        // readable.
        avatar.setColorFilter(Color.argb(205, 0, 0, 0), PorterDuff.Mode.DARKEN)
        hideStatusBarOverlay()

        // Hides the build version text on finger release if it is showing.
        avatar.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && buildVersionShown) {
                buildVersionTextView.visibility = View.GONE
                buildVersionShown = false
            }
            // Returning false leaves the touch unconsumed, so the avatar's other touch handling
            // still runs.
            false
        }

        settings.setOnClickListener {
            val intent = Intent(ZalravoApp.appContext, PreferencesActivity::class.java)
            // The feature version is passed only once the settings model has loaded; otherwise the
            // activity starts without it.
            data?.let {
                intent.putExtra("featureVersion", it.getFeatureVersion() as Int?)
            }
            startActivity(intent)
        }

        // The presenter answers with setAccounts, which opens the account chooser.
        changeAccount.setOnClickListener { getPresenter()?.getAccounts() }
        navigationAdapter = NavigationAdapter(ArrayList<NavigationItemViewModel>())
        recyclerView.adapter = navigationAdapter

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // These three listeners follow the same restriction rules that updateOperationDayState
        // uses to show the controls, so a click does nothing in a state where its control is meant
        // to be inactive.
        operationDayTextLeft.setOnClickListener {
            val restriction = getPresenter()?.featureToggle?.restriction
            if (restriction == OpenDayRestriction.CLOSED_UP_24_H || restriction == OpenDayRestriction.CLOSED_DOWN_24_H) {
                showDatePicker()
            }
        }

        // Continuing the day is allowed only in CLOSED_DOWN_24_H, the one state where the right
        // button is made visible.
        operationDayTextRight.setOnClickListener {
            val restriction = getPresenter()?.featureToggle?.restriction
            if (restriction == OpenDayRestriction.CLOSED_DOWN_24_H) {
                continueOperationDay()
            }
        }

        // The report opens only while a day is open, the states that show the arrow.
        operationDayContainer.setOnClickListener {
            val restriction = getPresenter()?.featureToggle?.restriction
            if (restriction == OpenDayRestriction.OPEN_UP_24_H || restriction == OpenDayRestriction.OPEN_DOWN_24_H) {
                openReportFragment()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 222 is the request code given to ReportFragment through setTargetFragment in
        // openReportFragment.
        if (resultCode == Activity.RESULT_OK && requestCode == 222) {
            Log.d("MyLog", "SettingsFragment: onActivityResult: CALLS")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate so that the component already exists.
        component?.inject(this)
    }

    /**
     * The presenter takes this screen as its view, listens to account and operation-day changes,
     * and the settings load.
     */
    override fun onPresenterReady(presenter: BasePresenter2<*>) {
        super.onPresenterReady(presenter)
        // Attaching comes first so that the presenter has a view when the loaded data arrives from
        // loadData.
        getPresenter()?.attachView(this)
        getPresenter()?.onViewCreated(null, arguments)
        loadData()
    }

    override fun onDestroy() {
        // The presenter's subscriptions end and it is detached before the fragment finishes
        // destroying, so it stops calling into this view.
        getPresenter()?.onDestroy()
        super.onDestroy()
    }

    /**
     * When the fragment is shown, the model is requested if none has loaded yet; otherwise the
     * cached model is redrawn without a new request.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            showStatusBarOverlay()
        } else {
            hideStatusBarOverlay()
            if (data == null) {
                loadData()
            } else {
                showContent()
            }
        }
        super.onHiddenChanged(hidden)
    }

    override fun setAccounts(availableAccounts: List<AuthSuccess>, showcaseType: Int) {
        // The chooser reports the picked row index, which selects the matching entry in
        // availableAccounts; the list is copied so the dialog gets an ArrayList.
        singleChooseDialog = SettingsSingleChooseFragment.create(ArrayList(availableAccounts),
                showcaseType) { item -> getPresenter()?.chooseAccount(availableAccounts[item.toInt()]) }
        val fragmentManager = fragmentManager
        // With no fragment manager, as when the fragment is detached, the dialog is built and
        // stored but not shown.
        fragmentManager?.let {
            singleChooseDialog!!.show(it, SingleChooseFragment.TAG)
        }
    }

    override fun dismissSingleChoose() {
        singleChooseDialog?.dismiss()
        singleChooseDialog = null
    }

    /**
     * Redraws the whole screen from the current model. It is also the success path after opening
     * or continuing a day, so the operation-day panel reflects the presenter's new restriction.
     */
    override fun showContent() {
        super.showContent()
        data?.userAccountModel?.let {
            showUserAccount(it)
        }
        getPresenter()?.refreshNavigationItems()
        // Without a feature toggle, the operation-day panel keeps its current state.
        getPresenter()?.featureToggle?.let {
            updateOperationDayState(it.restriction)
        }
        // The navigation list is replaced with the model's items, or with null if no model has
        // loaded.
        navigationAdapter?.setItems(data?.getNavigationItemViewModels())
    }

    /**
     * Returns early while detached. Toasts are posted with runOnUiThread, so this may be called
     * off the main thread.
     */
    override fun showError(errorType: BaseView.ErrorType) {
        val activity = activity ?: return
        when (errorType) {
            BaseView.ErrorType.NO_CONNECTION -> showNetworkError()
            // TOAST and RESPONSE both show the message carried by the error type itself.
            BaseView.ErrorType.TOAST -> activity.runOnUiThread {
                ToastUtils.showToast(errorType.error, context)
            }
            BaseView.ErrorType.GENERAL ->{
                hideLoading()
                activity.runOnUiThread {
                    ToastUtils.showToast(R.string.error_general_description, context)
                }
            }
            // The dialog's first action reports acknowledgement to the presenter and the second
            // opens a store page through a URL intent.
            BaseView.ErrorType.COM_NOT_AVAILABLE -> {
                val errorDialog = ErrorDialog.create(requireContext(),
                        {getPresenter()?.onComUnavailableAcknowledged()},
                        {requireContext().startActivity(UrlIntentBuilder("https://play.google.com/store/apps/details?id=com.example.mobile")
                                .build())})
                errorDialog.show()
            }
            BaseView.ErrorType.RESPONSE -> activity.runOnUiThread {
                ToastUtils.showToast(errorType.error, context)
            }
            else -> {
                hideLoading()
            }
        }
    }

    /**
     * Does nothing while detached, because both the toast and the loading indicator need the
     * activity.
     */
    override fun showNetworkError() {
        val activity = activity
        if (activity != null) {
            hideLoadingIndicator()
            activity.runOnUiThread {
                ToastUtils.showToast(R.string.error_network_connection_lost, context)
            }
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.showToast(message, context)
    }

    override fun showLoading() {
        super.showLoadingViews()
    }

    override fun loadData() {
        getPresenter()?.loadSettingsModel()
    }

    override fun updateNavigationItem(viewModel: NavigationItemViewModel) {
        navigationAdapter?.updateItem(viewModel, null)
    }

    /**
     * Null until the component is created and injected. Every presenter call in this class is
     * null-safe for that reason.
     */
    private fun getPresenter(): SettingsPresenter? {
        return component?.presenter as SettingsPresenter?
    }

    override fun onDestroyView() {
        // Pending day requests are dropped before the bound views are released.
        daySubscriptions.clear()
        super.onDestroyView()
    }

    private fun updateMainTabBar(visible: Boolean) {
        getPresenter()?.updateMainTabBar(visible)
    }

    /**
     * Lays out the panel for one restriction. The container, left text and time are reset first so
     * that views left over from the previous state do not remain.
     */
    private fun updateOperationDayState(operationDateState: OpenDayRestriction) {
        operationDayContainer.visibility = View.VISIBLE
        operationDayTextLeft.visibility = View.GONE
        operationDayTime.visibility = View.GONE

        when (operationDateState) {
            // With no restriction the whole panel is hidden.
            OpenDayRestriction.NONE -> operationDayContainer.visibility = View.GONE

            // Closed before 24 h shows only the yellow open-day button on the left.
            OpenDayRestriction.CLOSED_UP_24_H -> {
                operationDayArrow.visibility = View.GONE
                operationDayTextLeft.visibility = View.VISIBLE
                operationDayTextRight.visibility = View.GONE
                operationDayDescription.setText(R.string.closed_before_24h_operation_day_description)
                val openDay = ResourceUtils.getString(R.string.open_day)
                operationDayTextLeft.text = openDay
                operationDayTextLeft.setBackgroundResource(R.drawable.shape_operday_rect_yellow)
                operationDayTextLeft.setTextColor(ColorResolver.getColor(R.color.bottomBarBackgroundColor))
                // The right padding is copied to the left, giving the button symmetric padding.
                // The open state sets the left padding to 0 instead.
                operationDayTextLeft.setPadding(operationDayTextLeft.paddingRight,
                        operationDayTextLeft.paddingTop,
                        operationDayTextLeft.paddingRight,
                        operationDayTextLeft.paddingBottom)
            }
            // Same as CLOSED_UP_24_H, plus the right-hand continue button.
            OpenDayRestriction.CLOSED_DOWN_24_H -> {
                operationDayArrow.visibility = View.GONE
                operationDayTextLeft.visibility = View.VISIBLE
                operationDayTextRight.visibility = View.VISIBLE
                operationDayDescription.setText(R.string.closed_before_24h_operation_day_description)
                operationDayTextRight.text = ResourceUtils.getString(R.string.continue_day)
                operationDayTextLeft.text = ResourceUtils.getString(R.string.open_day)
                operationDayTextLeft.setBackgroundResource(R.drawable.shape_operday_rect_yellow)
                operationDayTextLeft.setTextColor(ColorResolver.getColor(R.color.bottomBarBackgroundColor))
                operationDayTextLeft.setPadding(operationDayTextLeft.paddingRight,
                        operationDayTextLeft.paddingTop,
                        operationDayTextLeft.paddingRight,
                        operationDayTextLeft.paddingBottom)
            }
            // An open day shows the arrow and a label with the day's date. Its open time is
            // fetched, and the time appears only when it is positive.
            OpenDayRestriction.OPEN_UP_24_H, OpenDayRestriction.OPEN_DOWN_24_H -> {
                val subscription = getPresenter()?.loadOpenDayState()
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(
                        { model ->
                            val openTime = model.getOpenDayState().time
                            if (openTime > 0L) {
                                operationDayTime.text = DateUtils2.formatTimeHhMm(openTime)
                                operationDayTime.visibility = View.VISIBLE
                            }
                            // Run again after the fetch, because the label reads the date from
                            // data, which the request may have refreshed.
                            updateOperationDayLabel()
                        }) { obj -> obj.printStackTrace() }
                // The subscription goes into subscriptions with the fragment's other
                // subscriptions.
                subscriptions.add(subscription)
                operationDayArrow.visibility = View.VISIBLE
                operationDayTextRight.visibility = View.GONE
                operationDayDescription.setText(R.string.opened_operation_day_description)
                operationDayTextLeft.background = null
                operationDayTextLeft.setTextColor(resources.getColor(R.color.mdtp_white))
                operationDayTextLeft.setPadding(
                        0,
                        operationDayTextLeft.paddingTop,
                        operationDayTextLeft.paddingRight,
                        operationDayTextLeft.paddingBottom)
                // Shows the label from the current model straight away, without waiting for the
                // fetch above.
                updateOperationDayLabel()
            }
        }

        // The main tab bar is hidden for NONE and OPEN_DOWN_24_H and shown for every other state.
        when (operationDateState) {
            OpenDayRestriction.NONE, OpenDayRestriction.OPEN_DOWN_24_H -> updateMainTabBar(false)
            else -> updateMainTabBar(true)
        }
    }

    /**
     * Shows the operation-day date as the left label. If the date is missing or 0, nothing
     * changes, so in an open state the left text stays hidden after the reset.
     */
    private fun updateOperationDayLabel() {
        val openDayDate = data?.getOpenDayState()?.date ?: 0L
        if (openDayDate > 0L) {
            // The model keeps the date in seconds. For example, 86400 becomes 86400000 ms, one day
            // after the epoch.
            val currentDateTime = DateTime(openDayDate * 1000L)
            val formatDateFields = DateUtils2.formatDateFields(
                    currentDateTime.year,
                    currentDateTime.monthOfYear,
                    currentDateTime.dayOfMonth)
            operationDayTextLeft.text = ResourceUtils.getString(R.string.operation_day_label) + " " + formatDateFields
            operationDayTextLeft.visibility = View.VISIBLE
        }
    }

    private fun showUserAccount(userAccountModel: UserAccountModel) {
        userName.text = userAccountModel.name
        // Builds two lines: the client-number label, then the number itself.
        clientId.text = TextUtils.concat(ResourceUtils.getString(R.string.settings_client_number), "\n", data?.getClientNumber())
        accountName.text = data?.getAccountName()
        val resLetterId = AvatarLoader.getLetterResId(userAccountModel.id)

        // Posting waits until the list has been laid out. Wrapping the load in an Observable lets
        // retry(1) call loadAvatar a second time if it throws, and a second failure is logged.
        recyclerView.post {
            Observable
                    .create<Any> { loadAvatar(userAccountModel, resLetterId) }
                    .retry(1L)
                    .subscribe({ o -> }) { e -> Logger.logError(e) }
        }
    }

    /**
     * Loads the avatar URL with a circle crop. The letter drawable for the user's id is also
     * circle-cropped and shown as a thumbnail until the real image arrives.
     */
    private fun loadAvatar(userAccountModel: UserAccountModel, resLetterId: Int) {
        Glide.with(ZalravoApp.appContext)
                .load(userAccountModel.avatarLink)
                .thumbnail(Glide.with(ZalravoApp.appContext).load(resLetterId).apply(RequestOptions.circleCropTransform()))
                .apply(RequestOptions.circleCropTransform()).into(object : CustomViewTarget<View, Drawable>(avatar) {
            // If the load fails, the error drawable replaces the image; it may be null, which
            // clears the avatar.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                avatar.setImageDrawable(errorDrawable)
            }

            // Left empty, so the image already shown stays in place when Glide clears the request.
            override fun onResourceCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                avatar.setImageDrawable(resource)
            }
        })
    }

    private fun continueOperationDay() {
        // Results arrive on the main thread. Success redraws the screen, and failure shows the
        // error in a toast.
        val subscription = getPresenter()?.continueDay()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { this@SettingsFragment.showContent() },
                        { e -> ToastUtils.showToast("Cant continue day, error=$e", context) })
        daySubscriptions.add(subscription)
    }

    /**
     * Limits the start date to today through two days ahead. The chosen date is passed, together
     * with those bounds, to the time picker.
     */
    private fun showDatePicker() {
        val fromDate = Calendar.getInstance()
        val toDate = Calendar.getInstance()
        val minDate = DateTime.now()
        val maxDate = minDate.plusDays(2)
        // Joda months start at 1 and Calendar months at 0, so month 3 in Joda becomes 2 here.
        fromDate.set(minDate.year, minDate.monthOfYear - 1, minDate.dayOfMonth)
        toDate.set(maxDate.year, maxDate.monthOfYear - 1, maxDate.dayOfMonth)
        // The preselected date is currentDate, converted to the dialog's zero-based months.
        val dpd = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth -> showTimePicker(year, monthOfYear, dayOfMonth, minDate, maxDate) },
                currentDate.year, currentDate.monthOfYear - 1, currentDate.dayOfMonth)
                .apply {
                    setMinDate(fromDate)
                    setMaxDate(toDate)
                    setVersion(DatePickerDialog.Version.VERSION_1)
                    setTitle(ResourceUtils.getString(R.string.oper_day_start_date))
                }
        dpd.show(requireActivity().supportFragmentManager, "DatePickerDialog")
    }

    /**
     * monthOfYear is zero-based, as the date dialog delivers it. The chosen date and time are read
     * as UTC, turned into epoch seconds and sent to the presenter to open the day.
     */
    private fun showTimePicker(year: Int, monthOfYear: Int, dayOfMonth: Int, minDateTime: DateTime, maxDateTime: DateTime) {
        val tpd = TimePickerDialog.newInstance({ view, hour, minute, second ->
            val dateTime =
                    DateTime(year, monthOfYear + 1, dayOfMonth, hour, minute, DateTimeZone.UTC)
            // Epoch seconds are what openDay expects, for example 1500000 ms becomes 1500 s.
            val seconds = dateTime.millis / 1000
            val subscription = getPresenter()?.openDay(seconds)
                    ?.subscribe(
                            { this@SettingsFragment.showContent() },
                            { e -> ToastUtils.showToast("Cant open day, error=$e", context) })
            daySubscriptions.add(subscription)
        }, 0, 0, DateUtils2.is24HourFormat())
        // The earliest allowed time applies only when the picked day is today, and it is the
        // current hour and minute.
        if (year == minDateTime.year && monthOfYear + 1 == minDateTime.monthOfYear && dayOfMonth == minDateTime.dayOfMonth) {
            tpd.setMinTime(minDateTime.hourOfDay, minDateTime.minuteOfHour, 0)
        }
        // Picking the last allowed day caps the time at the current hour and minute, so the range
        // spans exactly 48 hours.
        if (year == maxDateTime.year && monthOfYear + 1 == maxDateTime.monthOfYear && dayOfMonth == maxDateTime.dayOfMonth) {
            tpd.setMaxTime(maxDateTime.hourOfDay, maxDateTime.minuteOfHour, 0)
        }
        tpd.setTitle(ResourceUtils.getString(R.string.oper_day_start_time))
        tpd.show(requireActivity().supportFragmentManager, "TimePickerDialog")
    }

    /**
     * Opens the report for the current day and stacks it over this screen. Without loaded data
     * nothing happens.
     */
    private fun openReportFragment() {
        val model = data ?: return
        val activity = requireActivity() as MainActivity
        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // The open date is stored in seconds and is read as UTC.
        val openTime = DateTime(model.openDayState.date * 1000, DateTimeZone.UTC)
        val currentTime = DateTime.now()
        // The end of the report takes the open day's date and the current hour and minute. For
        // example, a day opened at 22:00 and reported at 08:30 first gives 08:30 on the same date,
        // which is earlier, so it moves to the next day.
        var closeTime = DateTime(openTime.year, openTime.monthOfYear, openTime.dayOfMonth,
                currentTime.hourOfDay, currentTime.minuteOfHour, DateTimeZone.UTC)
        // The report period must not end before it starts; move the end to the next day
        if (openTime.millis > closeTime.millis) {
            closeTime = closeTime.plusDays(1)
        }

        // ReportFragment receives both bounds as epoch seconds.
        val reportFragment = ReportFragment.newInstance(openTime.millis / 1000, closeTime.millis / 1000)
        // Code 222 is the request code that onActivityResult checks when a result comes back.
        reportFragment.setTargetFragment(this, 222)
        transaction.add(R.id.fragment_container, reportFragment, "ReportFragment")
        transaction.addToBackStack("ReportFragment")
        transaction.commit()
        // Runs the commit immediately, so the report fragment is added before this method returns.
        fragmentManager.executePendingTransactions()
    }
}
