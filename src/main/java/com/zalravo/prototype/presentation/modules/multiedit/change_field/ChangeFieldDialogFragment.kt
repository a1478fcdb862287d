/*
 * Presents a full-screen dialog for changing custom fields across a set of selected leads or
 * customers, whose type, count and ids arrive as fragment arguments. The LCE base class drives it:
 * createComponent and bindAndInject wire views and the presenter, setupViews builds the header,
 * save bar, list and search stream, and loadData asks the presenter for fields. The presenter
 * answers through the ChangeFieldView methods, which push the view model's lists into the adapter.
 * Save enablement arrives as a stream and is stored as the save bar's alpha, which onSaveClick
 * reads back. Every exit path goes through closeDialog, which clears subscriptions and the layout
 * listener before dismissing.
 */
package com.zalravo.prototype.presentation.modules.multiedit.change_field

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchViewQueryOnSubscribe as SearchOnSubscribe
import caltarex.customfields.CustomFieldsAdapter
import caltarex.customfields.ToggleState
import app.changefield.di.ChangeFieldComponent
import app.changefield.di.ChangeFieldComponentBuilder
import caltarex.di.AppComponent
import app.changefield.ChangeFieldPresenter
import app.changefield.view.ChangeFieldView
import app.changefield.module.ChangeFieldModule
import app.activity.ActivityContext
import app.chat.icons.ActivityUtils
import app.chat.icons.DimensionUtils2
import app.chat.icons.LeadViewConfig
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.modules.multiedit.change_field.view_model.ChangeFieldFragmentViewModel
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag
import com.obviren.mobile.R
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as its own ChangeFieldView, so presenter callbacks such as showContent and
 * showFilteredFields land directly on this fragment.
 */
class ChangeFieldDialogFragment :
    AbsLceDialogFragment<ChangeFieldComponent, ChangeFieldFragmentViewModel, ChangeFieldView>(),
    ChangeFieldView {

    /**
     * Its alpha is both the visual state and the enabled flag: 1f means save is allowed, 0.5f
     * means it is not.
     */
    @BindView(R.id.tab_bar_save)
    lateinit var tabBarSave: RelativeLayout

    /**
     * Shown or hidden by globalLayoutListener depending on whether the keyboard is open.
     */
    @BindView(R.id.tab_bar_save_container)
    lateinit var tabBarSaveContainer: RelativeLayout

    @BindView(R.id.search_view)
    lateinit var searchView: SearchViewWithTag

    @BindView(R.id.fields_list)
    lateinit var fieldsList: RecyclerView

    @BindView(R.id.tv_save)
    lateinit var tvSave: TextView

    @BindView(R.id.tv_back)
    lateinit var tvBack: RelativeLayout

    @BindView(R.id.header_title)
    lateinit var headerTitle: TextView

    @BindView(R.id.header_cancel)
    lateinit var headerCancel: TextView

    @BindView(R.id.tab_bar_progress)
    lateinit var progress: ProgressBar

    /**
     * Emits the Boolean that observeTabBar turns into the save bar's alpha.
     */
    @Inject
    lateinit var changeTabBatObserver: ToggleState

    @BindView(R.id.fields_not_found)
    lateinit var fieldsNotFound: TextView

    @Inject
    lateinit var presenter: ChangeFieldPresenter

    /**
     * Null until setupViews runs; show, showContent and showFilteredFields dereference it with !!,
     * so they rely on setupViews having run first.
     */
    private var adapter: CustomFieldsAdapter? = null

    /**
     * Holds the search and save-toggle subscriptions so closeDialog can stop both at once.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    /**
     * Assigned only in showAcceptDialog; dismissAcceptDialog reads it, so it is only touched after
     * that dialog was built.
     */
    lateinit var dialogNew: com.afollestad.materialdialogs.MaterialDialog

    private var entityCount = 0
    private var type: String = ""
    private var selectedIds: Array<String> = arrayOf()

    override fun getDialogTheme(): Int = 0

    override fun getLayoutRes(): Int = R.layout.change_custom_fields_dialog_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any type other than TYPE_LEADS, including a missing argument, is treated as customers
        // throughout the fragment.
        type = arguments?.getString("type") ?: ""
        entityCount = arguments?.getInt("ENTITY_COUNT", 0) ?: 0
        selectedIds = arguments?.getStringArray("ENTITY_SELECTED_IDS") ?: arrayOf()
    }

    /**
     * Builds a plain Dialog around an empty RelativeLayout. It has no title, fills the window and
     * has a white background. The layout from getLayoutRes is expected to come from the base
     * class.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val content = RelativeLayout(activity)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        content.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setContentView(content)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Routes hardware back presses to the decline confirmation instead of closing immediately.
        dialog.setOnKeyListener { _, keyCode, event -> onDialogKey(keyCode, event) }
        return dialog
    }

    private fun onTabBarEnabledChanged(enabled: Boolean) {
        // onSaveClick compares alpha with exactly 1f, so these two values must stay in step with
        // that check.
        if (enabled) tabBarSave.alpha = 1f else tabBarSave.alpha = 0.5f
    }

    override fun createComponent(): ChangeFieldComponent {
        // Casts the host activity to ActivityContext, so hosting this dialog in any other activity
        // throws a ClassCastException.
        return ChangeFieldComponentBuilder.builder()
            .appComponent((activity as ActivityContext<*>).component as AppComponent)
            .module(ChangeFieldModule())
            .build()
    }

    override fun bindAndInject(view: View) {
        // Fills the @BindView fields and then the @Inject ones, so the views, the presenter and
        // changeTabBatObserver are all set before setupViews uses them.
        ButterKnife.bind(this, view)
        getComponent().inject(this)
    }

    override fun setupViews(view: View) {
        super.setupViews(view)
        // The spinner stays visible until showContent hides it.
        progress.visibility = View.VISIBLE
        observeTabBar()
        activity?.let {
            val rootView = DimensionUtils2.getRootView(it)
            rootView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }

        val title = if (type == TYPE_LEADS) ResourceUtils.getString(R.string.change_custom_fields_leads_title) else ResourceUtils.getString(R.string.change_custom_fields_customers_title)
        // With the leads title and 5 selected entities, the header reads the title followed by ":
        // 5".
        headerTitle.text = "$title: $entityCount"

        // Save starts disabled; only an emission from changeTabBatObserver sets it to full alpha.
        tabBarSave.alpha = 0.5f
        // For leads, the count is prefixed explicitly, e.g. 3 gives "3 " plus getLeadCountText(3).
        // For customers, getCustomerCountText supplies the whole string.
        val countString = if (type == TYPE_LEADS)
            String.format(Locale.getDefault(),"%d %s",
                entityCount,
                LeadViewConfig.getLeadCountText(entityCount))
        else LeadViewConfig.getCustomerCountText(entityCount)
        tvSave.text = ResourceUtils.getString(R.string.confirm) + ": " + countString

        headerCancel.setOnClickListener(::onHeaderCancelClick)
        tabBarSave.setOnClickListener(::onSaveClick)
        tvBack.setOnClickListener(::onBackClick)
        fieldsList.layoutManager = SmoothScrollLinearLayoutManager(context)
        // Starts with an empty list and hands the presenter's callbacks to the adapter. Rows
        // appear only once show, showContent or showFilteredFields submit a list.
        adapter = CustomFieldsAdapter(ArrayList(), presenter.callbacks, activity as? ActivityContext<*>)
        fieldsList.adapter = adapter
        setupSearch()
    }

    private fun setupSearch() {
        // Turns the search view's text into a stream delivered on the main thread and ending in
        // onSearchTextChanged. The subscription is kept in subscriptions so closeDialog ends it.
        subscriptions.add(caltarex.zi0.e.n(SearchOnSubscribe(searchView))
            .M0(100L, TimeUnit.MILLISECONDS)
            .o(500L, TimeUnit.MILLISECONDS)
            .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .Z0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .k0()
            .y0(::onSearchTextChanged))
        searchView.style.reset()
        searchView.style.setHint(ResourceUtils.getString(R.string.search_view_search_user_hint))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reapplies adjust-pan to both windows once the dialog exists, so the keyboard pans the
        // content instead of resizing it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun loadData() {
        // Passes the selection unchanged; the presenter reports back through the view methods
        // below.
        getComponent()!!.presenter.loadFields(type, entityCount, selectedIds.toList())
    }

    override fun show() {
        val filteredFields = viewModel!!.fields
        adapter!!.submitList(filteredFields)
    }

    override fun showContent() {
        super.showContent()
        // An empty result shows the not-found label and leaves the adapter's current list in
        // place.
        if (!viewModel!!.isEmpty()) {
            fieldsNotFound.visibility = View.GONE
            adapter!!.submitList(viewModel!!.fields)
        } else {
            fieldsNotFound.visibility = View.VISIBLE
        }
        progress.visibility = View.GONE
        // Reapplies the view model's stored query, so a search that was active before the load
        // finished is run again against the loaded fields.
        getComponent()!!.presenter.search(viewModel!!.query)
    }

    private fun onSearchTextChanged(text: CharSequence) {
        // Text typed before the view model has fields is ignored here; showContent reruns the
        // stored query afterwards.
        if (viewModel != null && viewModel!!.fields != null) {
            getComponent()!!.presenter.search(text.toString())
        }
    }

    private fun onSaveClick(view: View) {
        // A disabled save bar still receives clicks, so this alpha check is what blocks saving.
        if (tabBarSave.alpha == 1f) {
            ActivityUtils.hideKeyboard(activity)
            // Lists at most three names and adds a plural suffix for the rest. For example, five
            // modified fields A to E give "A, B, C, " followed by the suffix built for 2. With no
            // modifications, the dialog just closes.
            with(viewModel.modifiedList) {
                val count = size
                val message = map {
                    it.name
                }.toList().joinToString(limit = 3, truncated = ResourceUtils.getQuantityString(R.plurals.custom_field_change_accept_fields_alert, count-3, count-3))
                if (count > 0) showAcceptDialog(message, entityCount) else closeDialog()
            }
        }
    }

    private fun onDialogKey(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the up event keeps the dialog from cancelling itself on back. Down events
        // return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            showDeclineDialog()
            return true
        }
        return false
    }

    private fun onHeaderCancelClick(view: View) {
        showDeclineDialog()
    }

    private fun onBackClick(view: View) {
        showDeclineDialog()
    }

    private fun showDeclineDialog() {
        // "Yes" closes the whole fragment, while "No" dismisses only this confirmation.
        com.afollestad.materialdialogs.MaterialDialog.Builder(context!!)
            .title(ResourceUtils.getString(R.string.change_custom_fields_decline_alert_title))
            .content(ResourceUtils.getString(R.string.change_custom_fields_decline_alert_content))
            .positiveText(ResourceUtils.getString(R.string.yes))
            .negativeText(ResourceUtils.getString(R.string.no))
            .onPositive(::onDeclineConfirmed)
            .onNegative(::dismissDialog)
            .build()
            .show()
    }

    private fun onDeclineConfirmed(dialog: com.afollestad.materialdialogs.MaterialDialog, action: com.afollestad.materialdialogs.DialogAction) {
        closeDialog()
    }

    private fun onAcceptConfirmed(dialog: com.afollestad.materialdialogs.MaterialDialog, action: com.afollestad.materialdialogs.DialogAction) {
        // Changes are handed to the presenter before the dialog closes and tears down its
        // subscriptions.
        getComponent().presenter.acceptChanges()
        closeDialog()
    }

    private fun onAcceptCancelled(dialog: com.afollestad.materialdialogs.MaterialDialog, action: com.afollestad.materialdialogs.DialogAction) {
        dismissAcceptDialog()
    }

    private fun dismissDialog(dialog: com.afollestad.materialdialogs.MaterialDialog?, action: com.afollestad.materialdialogs.DialogAction) {
        // Dismisses only the confirmation passed in and leaves the fragment open.
        dialog?.dismiss()
    }

    private fun closeDialog() {
        // clear() unsubscribes the search and toggle streams, so neither calls back into views
        // that are being dismissed.
        subscriptions.clear()
        activity?.let {
            DimensionUtils2.getRootView(it)?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        dismiss()
    }

    private fun showAcceptDialog(accept_fields_alert_fields: String, count: Int) {
        // The count is used both to pick the plural form and as its format argument. For example,
        // 4 leads select the lead plural for quantity 4.
        val plural = if (type == TYPE_LEADS) {
            ResourceUtils.getQuantityString(R.plurals.custom_field_change_accept_lead_alert, count, count)
        } else {
            ResourceUtils.getQuantityString(R.plurals.custom_field_change_accept_customers_alert, count, count)
        }
        val message = ResourceUtils.getString(R.string.change_custom_fields_accept_alert_content, accept_fields_alert_fields, plural)
        // Kept in dialogNew so onAcceptCancelled can dismiss it later.
        dialogNew = com.afollestad.materialdialogs.MaterialDialog.Builder(context!!)
            .title(ResourceUtils.getString(R.string.change_custom_fields_accept_alert_title))
            .content(message)
            .positiveText(ResourceUtils.getString(R.string.yes))
            .negativeText(ResourceUtils.getString(R.string.no))
            .onPositive(::onAcceptConfirmed)
            .onNegative(::onAcceptCancelled)
            .build()
        dialogNew.show()
    }

    override fun showChangeStatusToast() {
        ToastUtils.showToast(R.string.change_status_toast_text, context)
    }

    override fun showFilteredFields() {
        // Shows the presenter's filtered subset instead of the full fields list.
        val filteredFields = viewModel!!.filteredFieldsList
        adapter!!.submitList(filteredFields)
    }

    private fun dismissAcceptDialog() {
        dialogNew.dismiss()
    }

    private fun observeTabBar() {
        // Each emitted Boolean goes to onTabBarEnabledChanged. The subscription is kept so
        // closeDialog stops these updates.
        subscriptions.add(changeTabBatObserver.getValueStream().y0(::onTabBarEnabledChanged))
    }

    // Hides the save bar while the keyboard is shown
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // This is null when the fragment has no activity, and then neither branch below changes
        // the visibility.
        val bottomSheetOpened = activity?.let { DimensionUtils2.isKeyboardOpen(it) }
        if (bottomSheetOpened == true) {
            tabBarSaveContainer.visibility = View.GONE
        }
        if (bottomSheetOpened == false) {
            tabBarSaveContainer.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Compared against the "type" argument; every other value selects the customer strings.
         */
        private const val TYPE_LEADS = "leads"
    }
}
