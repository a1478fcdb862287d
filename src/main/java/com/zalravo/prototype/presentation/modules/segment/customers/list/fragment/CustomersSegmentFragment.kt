/*
 * Shows a segment's customers as a list, with a side drawer for picking segments, filters, a
 * header checkbox for selecting all, and a bottom sheet of bulk actions. onViewCreated wires every
 * listener and attaches the router, and onDestroyView detaches it. Data flows from the presenter
 * into the model and then through showContent, refreshList and refreshSegmentInfo into two
 * adapters and the toolbar. Each bulk action opens a dialog, waits for that dialog's presenter to
 * report ready, and then sends the user's result back to this fragment's presenter.
 */
package com.zalravo.prototype.presentation.modules.segment.customers.list.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import eu.davidea.flexibleadapter.FlexibleAdapter

import app.callback.BooleanCallback
import app.changefield.ChangeFieldPresenter
import app.changeresponsible.ChangeResponsiblePresenter
import app.config.AppSettings
import app.customerevents.CustomerCheckEvent
import app.customerevents.CustomerOpenEvent
import app.customerspresenter.CustomersSegmentPresenter
import app.customersview.CustomersSegmentView
import caltarex.di.FragmentInjector
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import app.listadapter.ModelListAdapter
import app.multiedit.MultiEditItem
import app.multiedit.MultiEditItems
import app.multiedit.MultiEditMenu
import app.mvp.DialogPresenter
import app.responsible.ChangeResponsibleResult
import caltarex.filters.SegmentFilterItem
import app.segments.SegmentItem
import app.filters.FiltersContainer
import app.tagspresenter.TagAndMessagePresenter
import app.tagsresult.TagsResult
import app.chat.icons.ResourceUtils
import app.utils.SlideAnimations

import butterknife.BindView

import com.zalravo.prototype.presentation.adapter.lead.flexible.filter.ExpandableLeadPropertiesItem
import com.zalravo.prototype.presentation.modules.customers.pipeline.router.CustomersPipelineRouter
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel
import com.zalravo.prototype.presentation.modules.multiedit.change_field.ChangeFieldDialogFragment
import com.zalravo.prototype.presentation.modules.multiedit.change_responsible.ChangeResponsibleDialogFragment
import com.zalravo.prototype.presentation.modules.multiedit.tags_and_messages.TagAndMessageDialogFragment
import com.zalravo.prototype.presentation.modules.segment.customers.list.viewmodel.CustomersSegmentListViewModel
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.fragment.AbsLceCollapseListFragment
import com.obviren.mobile.R

class CustomersSegmentFragment :
    AbsLceCollapseListFragment<CustomerModel, FiltersContainer, CustomersSegmentListViewModel, CustomersSegmentPresenter>(),
    CustomersSegmentView {

    /**
     * Created on first use by getMultiEditMenu and reused after that, so its items are fixed when
     * it is first built.
     */
    @JvmField
    var multiEditMenu: MultiEditMenu? = null

    @BindView(R.id.empty_state_container)
    lateinit var obvirenEmptyStateContainer: LinearLayout

    @BindView(R.id.empty_state_desc)
    lateinit var obvirenEmptyStateDesc: com.zalravo.prototype.presentation.view.customviews.TextView

    @BindView(R.id.empty_state_title)
    lateinit var obvirenEmptyStateTitle: com.zalravo.prototype.presentation.view.customviews.TextView

    /**
     * Starts empty and is filled from model.listSegments in showContent; it backs the drawer's
     * segment list.
     */
    @JvmField
    var segmentsAdapter = FlexibleAdapter<SegmentItem>(emptyList())

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        setDrawerTitle(ResourceUtils.getString(R.string.segments))

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setItemViewCacheSize(25)
        segmentsRecyclerView().layoutManager = LinearLayoutManager(context)
        // A tap closes the drawer first; the selection work is posted 250 ms later. Returning
        // false reports that the click was not consumed.
        segmentsAdapter.mItemClickListener = FlexibleAdapter.OnItemClickListener { _, position: Int ->
            drawerLayout().closeDrawers()
            drawerLayout().postDelayed({
                updateSegmentSelection(position)
                // selectSegment calls refreshSegmentInfo itself, so the call on the next line
                // refreshes the segment info a second time.
                selectSegment(position)
                refreshSegmentInfo()
            }, 250)
            false
        }

        setupDrawer()
        segmentsRecyclerView().adapter = segmentsAdapter
        recyclerView.adapter = adapter
        // The filter container is disabled before the presenter handles the click.
        filterToolbar.setOnFilterClickListener {
            filterContainer.isEnabled = false
            presenter.onFilterClicked()
        }
        // Tapping the container only toggles the checkbox in edit mode. The toggle then fires the
        // change listener below, which sends selectAll to the presenter.
        headerCheckboxContainer().setOnClickListener {
            if (model.isEditMode) {
                headerCheckbox().isChecked = !headerCheckbox().isChecked
            }
        }
        headerCheckbox().setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            headerCheckbox().setState(if (isChecked) 1 else -1)
            presenter.selectAll(isChecked)
        }

        // Always returns true, so the bottom sheet consumes every touch it receives.
        bottomSheetView().setOnTouchEventListener { _, _ -> return@setOnTouchEventListener true }
        bottomSheetView().setOnOpenButtonClickListener {
            bottomSheetView().expandBottomSheet()
            bottomSheetOverlay().visibility = View.VISIBLE
            bottomSheetOverlay().animation =
                SlideAnimations.showAnimation(500)
        }
        // Tapping the overlay collapses the sheet when the 500 ms hide animation starts and
        // removes the overlay when it ends.
        bottomSheetOverlay().setOnClickListener {
            val animation: Animation = SlideAnimations.hideAnimation(500)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    bottomSheetView().collapseBottomSheet()
                }

                override fun onAnimationEnd(animation: Animation) {
                    bottomSheetOverlay().visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            bottomSheetOverlay().startAnimation(animation)
        }
        setupFilters()
        // Attached here and detached in onDestroyView, so the router holds the activity only while
        // the view exists.
        presenter.router.attach(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.router.detach()
    }

    override fun loadData() {
        presenter.loadCustomers()
    }

    override fun hideProgress() {
        headerCheckbox().setState(model.headerCheckboxState)
        headerCheckbox().visibility = if (model.isEditMode) View.VISIBLE else View.GONE
    }

    override fun getAddActionText(): String {
        return ResourceUtils.getString(R.string.action_add_customer)
    }

    override fun getEmptyListTitle(): String {
        return ResourceUtils.getString(R.string.no_customers_found)
    }

    override fun setupAdapter(): ModelListAdapter<CustomerModel> {
        // Extends the base adapter with item events. An open event navigates to the customer, a
        // check event reports the new checked state to the presenter, and any other event is
        // ignored.
        return super.setupAdapter().apply {
            setOnItemEventListener { event ->
                if (event is CustomerOpenEvent) {
                    openCustomer(event.customerModel)
                } else if (event is CustomerCheckEvent) {
                    presenter.onCustomerChecked(
                        event.customerModel,
                        event.isChecked
                    )
                }
            }
        }
    }

    override fun refreshList() {
        val model = model
        if (model != null) {
            adapter.updateDataSet(model.list)
        }
    }

    override fun showNoData() {
        val f = model.filter
        // isEmpty is false only when the filter is not marked filtered, the query is empty and
        // presetFilterKey is 0. If the filter is null, the key comparison fails, so isEmpty is
        // true.
        val isEmpty = if (f?.isFiltered != true && TextUtils.isEmpty(model.query) && f?.presetFilterKey == 0) {
            false
        } else {
            true
        }
        // The custom empty state appears only when this version string matches and isEmpty is
        // false. Every other case hides it and falls back to the base empty view.
        if (AppSettings.version == "globalVersion" && !isEmpty) {
            emptyErrorContainer.visibility = View.GONE
            obvirenEmptyStateContainer.visibility = View.VISIBLE
            obvirenEmptyStateTitle.setText(R.string.nothing_here_yet_error)
            obvirenEmptyStateDesc.setText(R.string.hint_add_data)
        } else {
            obvirenEmptyStateContainer.visibility = View.GONE
            super.showNoData()
        }
    }

    override fun showContent() {
        super.showContent()
        obvirenEmptyStateContainer.visibility = View.GONE
        val model = model
        if (model != null) {
            // Both adapters are refreshed from the same model, so the drawer list and the customer
            // list stay in step.
            segmentsAdapter.updateDataSet(model.listSegments)
            adapter.updateDataSet(model.list)
        }
        setToolbarTitle(model.title)
        setToolbarColor(model.colorSegment)
        setSummary(
            "${ResourceUtils.getString(R.string.customers)}: ",
            "${model.summaryCustomers}"
        )

        model.setFirstUpload(false)

        // A non-zero count hides any empty state. A zero count shows one only when firstUpload
        // reads false.
        if (model.summaryCustomers != 0) {
            hideNoData()
        }
        if (model.summaryCustomers == 0 && !model.firstUpload) {
            showNoData()
        }
    }

    override fun refreshSegmentInfo() {
        val model = model
        if (model != null) {
            setToolbarTitle(model.title)
            setToolbarColor(model.colorSegment)
            setSummary(
                "${ResourceUtils.getString(R.string.customers)}: ",
                "${model.summaryCustomers}"
            )
            // With one filter item, index 0 is used; otherwise index 1 is used. The cast fails if
            // that item is not an ExpandableLeadPropertiesItem, and first throws if it has no
            // SegmentFilterItem.
            val customFilterList = (if (model.filterItems?.size == 1) {
                model.filterItems?.get(0)
            } else {
                model.filterItems?.get(1)
            }) as ExpandableLeadPropertiesItem
            // The segment sub-filter is hidden while a specific segment is chosen
            customFilterList.subItems.first { it is SegmentFilterItem }.setHidden(model.segmentId != 0)
            // The filter adapter is handed the container and items only after the segment
            // sub-filter's visibility is set.
            filterAdapter.setFilters(model.filtersContainer, model.filterItems)
        }
    }

    fun setupFilters() {
        filterAdapter.setFilterValueListener(object : FilterValueListener {
            override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
                val fieldNames = ResourceUtils.filterFieldNames
                // Fields are matched by name against positions 5 and 4 of
                // ResourceUtils.filterFieldNames. A field matching neither name leaves the
                // callback uncalled.
                val extendedField = fieldNames[5]
                val tagField = fieldNames[4]
                if (filterField.name() == extendedField) {
                    presenter.loadExtendedFieldValues(callBack)
                } else if (filterField.name() == tagField) {
                    // The tag loader takes BooleanCallback<Any?>, so the generic callback is cast
                    // unchecked.
                    presenter.loadTagValues(callBack as BooleanCallback<Any?>)
                }
            }

            override fun onFilterChanged(field: FilterField<*>?) {
            }
        })
        // The adapter's listener is set before the adapter is handed to the filter container.
        filterContainer.setFilterAdapter(filterAdapter)
    }

    override fun inject(component: FragmentInjector) {
        component.injectCustomersSegmentFragment(this)
    }

    override fun getEmptyListDescription(): String {
        return ResourceUtils.getString(R.string.no_customers_found_details)
    }

    /**
     * Marks exactly one segment as selected: the one whose index equals the tapped position.
     */
    fun updateSegmentSelection(selected: Int) {
        model.listSegments.forEachIndexed { index, segment ->
            segment.setSelected(index == selected)
        }
    }

    fun selectSegment(selected: Int) {
        val model = model
        if (model != null) {
            // The position indexes listSegments directly, so the list must still match what the
            // drawer showed when it was tapped.
            presenter.onSegmentSelected(model.listSegments[selected].segment)
            refreshSegmentInfo()
        }
    }

    fun openCustomer(model: CustomerModel) {
        (presenter.router as CustomersPipelineRouter).openCustomer(
            context,
            model,
            this.model.listPeriodModel,
            false
        )
    }

    /**
     * Hides the sheet and the overlay together, so the overlay never stays over a hidden sheet.
     */
    override fun hideBottomSheetPanel() {
        bottomSheetView().hideBottomSheet()
        bottomSheetOverlay().visibility = View.GONE
    }

    /**
     * While loading, search and filter controls are shown and the drawer can be opened. setData
     * keeps them shown and the drawer unlocked.
     */
    override fun showProgress() {
        super.showProgress()
        filterToolbar.setSearchVisible(true)
        filterToolbar.setFilterVisible(true)
        drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun clearSelection() {
        // Called only for its side effect: it makes sure the menu exists and is attached to the
        // bottom sheet before the sheet is shown.
        getMultiEditMenu()
        bottomSheetView().showBottomSheet()
    }

    /**
     * Repeats the control and drawer setup from showProgress after the base class applies the
     * data.
     */
    override fun setData(modelWithFilters: CustomersSegmentListViewModel) {
        super.setData(modelWithFilters)
        filterToolbar.setSearchVisible(true)
        filterToolbar.setFilterVisible(true)
        drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onSelectionChanged() {
        // The selected count is read from the model, which the presenter updates.
        getMultiEditMenu().setSelectedCount(model.selectedCount)
    }

    override fun updateTagName(container: FiltersContainer) {
        // The predicate passed to changeTagName accepts only non-empty text.
        tagsHelper.changeTagName(container) { !TextUtils.isEmpty(it) }
    }

    fun getMultiEditMenu(): MultiEditMenu {
        if (multiEditMenu == null) {
            multiEditMenu = MultiEditMenu().apply {
                attach(bottomSheetView())
                setItems(buildMultiEditItems())
            }
            // The model must be a CustomersSegmentListViewModel for this cast. This check runs
            // only while the menu is first built.
            if ((model as CustomersSegmentListViewModel).isAmoChatsEnabled) {
                bottomSheetView().hideMoreAmoChats()
            }
        }
        return multiEditMenu!!
    }

    /**
     * With amo chats disabled, the menu gets five items: reassign, add task, edit tags, edit
     * fields and delete. With them enabled, it gets only edit fields and delete. The flag is also
     * passed as the third argument of the last two items.
     */
    fun buildMultiEditItems(): MultiEditItems {
        val items = MultiEditItems()
        val enabledAmoChats = model.isAmoChatsEnabled

        if (!enabledAmoChats) {
            items.add(MultiEditItem(R.string.multi_edit_item_1, R.drawable.ic_multi_edit_bottom_sheet_change_responsible,
                true, { openChangeResponsibleDialog(it) }, 7, R.string.reassign))

            items.add(MultiEditItem(R.string.multi_edit_item_2, R.drawable.ic_multi_edit_bottom_sheet_add_task,
                true, { addTask(it) }, 0, R.string.leads_list_multiple_actions_task_add))

            items.add(MultiEditItem(R.string.multi_edit_item_5, R.drawable.ic_multi_edit_bottom_sheet_edit_tags,
                false, { openTagsDialog(it) }, 0, R.string.leads_list_multiple_actions_tags_edit))
        }

        items.add(MultiEditItem(R.string.multi_edit_item_8, R.drawable.ic_baseline_edit_24,
            enabledAmoChats, { openChangeFieldDialog(it) }, 0, R.string.edit_fields_short))

        items.add(MultiEditItem(R.string.multi_edit_item_4, R.drawable.ic_multi_edit_bottom_sheet_delete,
            enabledAmoChats, { onDeleteClicked(it) }, 0, R.string.leads_list_multiple_actions_delete))

        return items
    }

    /**
     * The result listener is attached only after the dialog reports its presenter is ready. The
     * dialog is shown with an empty tag.
     */
    private fun openChangeResponsibleDialog(obj: Any) {
        ChangeResponsibleDialogFragment().apply {
            setOnPresenterReadyListener { presenter -> onResponsiblePresenter(presenter) }
            show(this@CustomersSegmentFragment.getFragmentManager()!!, "")
        }
    }

    /**
     * The ready presenter must be a ChangeResponsiblePresenter.
     */
    private fun onResponsiblePresenter(presenter: DialogPresenter) {
        (presenter as ChangeResponsiblePresenter).setOnResponsibleChosenListener { result -> onResponsibleResult(result) }
    }

    /**
     * Only the first result entry is used, and it must be a String; an empty result throws here.
     */
    private fun onResponsibleResult(result: ChangeResponsibleResult) {
        presenter.changeResponsible(result.result[0] as String, result.mode)
    }

    private fun addTask(obj: Any) {
        presenter.addTask()
    }

    /**
     * The type and start key go into the dialog's arguments before it is shown.
     */
    private fun openTagsDialog(obj: Any) {
        TagAndMessageDialogFragment().apply {
            setOnPresenterReadyListener { presenter -> onTagsDialogPresenter(presenter) }
            val bundle = Bundle()
            bundle.putString("type", "customers")
            bundle.putString("start_key", TagAndMessageDialogFragment.START_KEY)
            arguments = bundle
            show(this@CustomersSegmentFragment.getFragmentManager()!!, "")
        }
    }

    /**
     * The ready presenter must be a TagAndMessagePresenter; the chosen tag entities are forwarded
     * to addTags.
     */
    private fun onTagsDialogPresenter(presenter: DialogPresenter) {
        (presenter as TagAndMessagePresenter).setOnTagsResultListener { result -> onTagsResult(result) }
    }

    private fun onTagsResult(result: TagsResult) {
        presenter.addTags(result.tagEntities)
    }

    private fun onDeleteClicked(obj: Any) {
        showDeleteConfirmDialog()
    }


    /**
     * Holds the open delete dialog. The positive button clears it; cancelling leaves it set until
     * the next showDeleteConfirmDialog call dismisses it.
     */
    @JvmField
    var deleteDialog: MaterialDialog? = null

    fun showDeleteConfirmDialog() {
        // Dismissing any earlier dialog first keeps at most one confirmation on screen.
        deleteDialog?.dismiss()
        // The activity is force-unwrapped, so this must only run while the fragment is attached.
        deleteDialog = MaterialDialog.Builder(activity!!)
            .title(R.string.multiaction_delete_dialog_title)
            .titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
            .content(R.string.delete_elements_content)
            .contentColorRes(R.color.textColorPrimary)
            .positiveText(R.string.positive_transaction)
            .positiveColorRes(R.color.colorAccent)
            .onPositive { dialog: MaterialDialog, _: com.afollestad.materialdialogs.DialogAction ->
                presenter.deleteSelected()
                dialog.dismiss()
                deleteDialog = null
            }
            .negativeText(R.string.status_change_failed_cancel)
            .negativeColorRes(R.color.textColorPrimaryDisabled)
            .build()
        deleteDialog?.show()
    }

    /**
     * The selected ids and count are read from the fragment's model at the moment of opening.
     * Unlike the other dialogs, this one is added through childFragmentManager with a tag and a
     * back-stack entry.
     */
    private fun openChangeFieldDialog(obj: Any) {
        ChangeFieldDialogFragment().apply {
            // This local shadows the dialog's arguments property, so it is applied explicitly
            // through setArguments.
            val arguments = Bundle()
            val selectedIds = this@CustomersSegmentFragment.model.selectedItemsIds
            val selectedItems = selectedIds.toTypedArray()
            arguments.putString("type", "customers")
            arguments.putInt("ENTITY_COUNT", this@CustomersSegmentFragment.model.selectedCount)
            arguments.putStringArray("ENTITY_SELECTED_IDS", selectedItems)
            setArguments(arguments)
            setOnPresenterReadyListener { presenter -> onChangeFieldPresenter(presenter) }
            this@CustomersSegmentFragment.childFragmentManager.beginTransaction().add(this, "CHANGE_CUSTOM_FIELDS_TAG").addToBackStack("CHANGE_CUSTOM_FIELDS_TAG").commit()
        }
    }

    /**
     * The ready presenter must be a ChangeFieldPresenter. The ids it reports are passed on to
     * onFieldsChanged.
     */
    private fun onChangeFieldPresenter(presenter: DialogPresenter) {
        (presenter as ChangeFieldPresenter).setOnFieldsChangedListener { selectedContactsIds -> setSelectedItems(selectedContactsIds) }
    }

    private fun setSelectedItems(selectedContactsIds: List<*>) {
        (presenter as CustomersSegmentPresenter).onFieldsChanged(selectedContactsIds)
    }

    companion object {
        /**
         * Returns a fresh fragment with no arguments; all of its state comes from the injected
         * presenter.
         */
        fun newInstance(): Fragment {
            return CustomersSegmentFragment()
        }
    }
}
