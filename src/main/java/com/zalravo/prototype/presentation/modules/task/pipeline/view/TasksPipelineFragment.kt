/*
 * Shows tasks as a draggable column pipeline with a search bar, a filter panel and a multi-edit
 * bottom sheet, and passes user actions to TasksPipelinePresenter. The base fragment calls
 * createAdapter, setupPipeline and setupViews to build the UI. It then calls the view methods here
 * (showContent, updateContent, hideFilter, showMultiEdit and others) as the presenter's state
 * changes. The fragment keeps no state of its own beyond the adapters and the lazily built
 * multi-edit menu; data comes from the base class's viewModel. The back-press handler is
 * registered in setupViews and removed in onDestroyView, so the two must stay paired.
 */
package com.zalravo.prototype.presentation.modules.task.pipeline.view

import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation

import androidx.drawerlayout.widget.DrawerLayout

import caltarex.a20.SearchViewTextObservable
import app.lce.BaseLceFragment
import caltarex.filters.FilterFieldAdapter
import app.filter.LeadListDividerDecoration
import app.multiedit.MultiEditItem as ActionItem
import app.multiedit.MultiEditItems as ActionList
import app.multiedit.MultiEditMenu as MultiActionBottomSheetAdapter
import app.presenter.BasePresenter2
import caltarex.fieldmodel.NamedColorItem
import caltarex.fieldmodel.SectionState
import app.leads.adapter.PipelineDragItem
import app.chat.icons.AnimationUtils
import app.chat.icons.DimensionUtils2
import app.chat.icons.ViewHelper
import app.filtermodel.FilterField
import caltarex.my.DaggerTasksPipelineComponent
import caltarex.my.TasksPipelineComponent
import caltarex.my.TasksPipelineModule
import app.listeners.FilterValueListener
import app.changeresponsible.ChangeResponsiblePresenter
import caltarex.tasks.TasksPipelinePresenter
import app.filters.FiltersContainer
import app.filters.TaskFilters
import app.handler.AuthErrorHandler
import caltarex.ry.TasksPipelineView
import app.pipeline.TasksSectionAdapter
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import caltarex.wt.ChangeStatusFragmentPresenter
import app.callback.BooleanCallback

import butterknife.BindView

import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.LeadPipelineChangeDialog
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.PipelineView
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet
import com.zalravo.prototype.presentation.modules.multiedit.change_responsible.ChangeResponsibleDialogFragment
import com.zalravo.prototype.presentation.modules.multiedit.change_status.ChangeStatusDialogFragment
import com.zalravo.prototype.presentation.modules.task.pipeline.model.TasksPipelineViewModel
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchContainerController
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag
import com.obviren.mobile.R

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TasksPipelineFragment : BaseLceFragment<TasksPipelinePresenter, TasksPipelineComponent, TasksPipelineViewModel, TasksPipelineView, TasksSectionAdapter>(), TasksPipelineView {

    private val views = mutableMapOf<Int, View>()

    lateinit var searchView: SearchViewWithTag
    lateinit var searchContainerController: SearchContainerController

    private lateinit var pipelineAdapter: TasksSectionAdapter
    private var filterAdapter: FilterFieldAdapter? = null
    private var multiEditActions: MultiActionBottomSheetAdapter? = null

    @BindView(R.id.multiEditBottomSheet)
    lateinit var bottomSheet: MultiEditBottomSheet

    @BindView(R.id.searchContainer)
    lateinit var searchContainer: View
    @BindView(R.id.drawer)
    lateinit var drawer: DrawerLayout
    @BindView(R.id.blackout)
    lateinit var blackout: View

    @BindView(R.id.pipelineTitle)
    lateinit var pipelineTitle: TextView

    @BindView(R.id.pipelineView)
    lateinit var pipelineView: PipelineView

    /**
     * Back-press listener on the host activity. It returns true, consuming the press, only when
     * the filter panel is shown and has just been closed.
     */
    private val authErrorHandler = AuthErrorHandler { presenterCallbackBack() }

    override fun getContentLayoutId() = R.layout.pipeline_fragment
    override fun getLayoutId() = R.layout.lce_filtered_pipeline_view_layout

    /**
     * pipelineAdapter is lateinit, so createAdapter must have run before this or the first access
     * throws. Drag and column events are forwarded to inherited handlers.
     */
    override fun setupPipeline(rootView: View?) {
        super.setupPipeline(rootView)
        pipelineAdapter.setDragItem(PipelineDragItem(context, R.layout.pipeline_drag_item))
        pipelineView.setSnapDragItemToTouch(true)
        pipelineView.setAdapter(pipelineAdapter)
        pipelineView.setPipelineListener(object : PipelineView.PipelineListener {
            override fun onDragEnded(dragItem: Any, column: Int, row: Int) = endItemDrag(dragItem, column, row)
            override fun onDragStarted(dragItem: Any, column: Int, row: Int) = startItemDrag(dragItem, column, row)
            override fun onColumnSelected(column: Int) = selectColumn(column)
        })
    }

    /**
     * The adapter starts with no sections; showContent or updateContent fills it later. Section
     * click, long-press and check events all go straight to the presenter.
     */
    override fun createAdapter() {
        pipelineAdapter = TasksSectionAdapter(context, emptyList())
        pipelineAdapter.setOnSectionClickListener { section -> component.presenter.onSectionSelected(section) }
        pipelineAdapter.setOnSectionLongClickListener { column -> component.presenter.onSectionLongPressed(column) }
        pipelineAdapter.setOnSectionCheckListener { section, checked -> component.presenter.onSectionChecked(section, checked) }
    }

    /**
     * Wires every control to the presenter and keeps the drawer locked closed. The search field
     * takes no typed input here; tapping it or its tag calls onSearchClick, and focusSearch
     * expands it later.
     */
    override fun setupViews(rootView: View?) {
        DimensionUtils2.log(this, "setupViews")
        super.setupViews(rootView)
        searchContainerController = SearchContainerController(searchContainer)
        searchView = searchContainerController.searchView
        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        searchView.apply {
            setOnClickListener {
                component.presenter.onSearchClick()
            }
            addOnCloseClickListener {
                component.presenter.onSearchCloseClick()
            }
            addOnTagClickListener {
                component.presenter.onSearchClick()
            }
            addOnTagCloseClickListener {
                component.presenter.onTagCloseClick()
            }
            setEnabledInput(false)
        }

        bottomSheet.apply {
            // Returning true consumes every touch on the sheet, so touches do not pass through to
            // the pipeline behind it.
            setOnTouchEventListener { _, _ -> true }
            setOnOpenButtonClickListener {
                // Expanding the sheet also fades in the blackout over 300 ms; tapping the blackout
                // reverses both.
                expandBottomSheet()
                blackout?.visibility = View.VISIBLE
                blackout?.animation = AnimationUtils.createShowAnimation(300)
            }
        }

        // Copies the bound view into a local so the click lambda gets a non-null View for
        // hideBlackoutAnimated.
        val blackout = blackout
        blackout?.setOnClickListener { v -> hideBlackoutAnimated(blackout) }
        blackout?.visibility = View.GONE
        // Held both in the field, for updateFilters and onDestroyView, and in a local used while
        // wiring listeners.
        val filterAdapter = FilterFieldAdapter(ArrayList())
        this.filterAdapter = filterAdapter
        filterAdapter.setOnFiltersChangedListener { filter -> updateSearchStyle(filter) }
        filterAdapter.setOnHideClickListener { component?.presenter?.onFilterDismissed() }
        filterAdapter.setFilterValueListener(object : FilterValueListener {
            // Filter values are loaded by the presenter whatever the field, and the result goes
            // back through the callback.
            override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
                (component.presenter as TasksPipelinePresenter).loadFilterValues(callBack)
            }

            override fun onFilterChanged(filterField: FilterField<*>) {

            }
        })
        // Choosing a preset applies it at once and drops search focus so the keyboard does not
        // stay open.
        filterAdapter.setOnPresetClickListener { filter, position ->
            component.presenter.applyFilter(filter)
            searchView.clearFocus()
        }
        filterContainer?.apply {
            setFilterAdapter(filterAdapter)
            setOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    searchView.clearFocus()
                }
            })
            addItemDecoration(LeadListDividerDecoration(activity, android.R.drawable.divider_horizontal_bright, 1, 3))
            setOnCloseButtonClickListener { filter ->
                component.presenter.applyFilter(filter)
                searchView.clearFocus()
            }
        }
        // Back key closes the open filter panel
        rootView?.apply {
            // The root view must be focusable in touch mode to receive key events at all. Only
            // ACTION_UP is handled; the matching ACTION_DOWN returns false.
            isFocusableInTouchMode = true
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && filterContainer?.visibility == View.VISIBLE) {
                    filterContainer?.performCancelClick()
                    true
                } else false
            }
        }
        ViewHelper.applyDelay(searchContainerController.containerView, 40)
        (activity as? InjectableActivity)?.addOnBackPressedListener(authErrorHandler)

        // Disables the filter panel and search before resetting, so they cannot be used while the
        // reset runs. They are enabled again through setSearchEnabled or onHiddenChanged.
        searchContainerController.setOnFilterButtonClickListener {
            filterContainer?.isEnabled = false
            searchView.isEnabled = false
            component?.presenter?.resetFilters()
        }
        val calendarButton = searchContainerController.calendarButton
        calendarButton.visibility = View.VISIBLE
        calendarButton.setImageResource(R.drawable.task_calendar_view)
        calendarButton.setOnClickListener {
            component.presenter.onCalendarClick()
        }
        pipelineTitle.visibility = View.GONE
    }

    /**
     * The host must be an InjectableActivity; any other activity throws ClassCastException at the
     * cast.
     */
    override fun createComponent() = DaggerTasksPipelineComponent.builder()
            .activityComponent((activity as InjectableActivity).component)
            .tasksPipelineModule(TasksPipelineModule())
            .build()

    override fun onPresenterReady(presenter: BasePresenter2<*>) {
        super.onPresenterReady(presenter)
        // Gives the router the current activity so later navigation starts from this host.
        component?.presenter?.router?.attachActivity(activity)
    }

    override fun onResume() {
        // A new subscription is added on every resume. It turns each emission of the search text
        // into a String and passes it to searchQueryChanged. It is set up before super.onResume.
        compositeSubscription.add(caltarex.zi0.e.n(SearchViewTextObservable(searchView))
                .o(500, TimeUnit.MILLISECONDS)
                .k0()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .X { searchText -> searchText.toString() }
                .z0({ component.presenter.searchQueryChanged(it) }) { i -> })

        super.onResume()
    }

    /**
     * Search and filter are enabled only while the fragment is visible. This is skipped when the
     * filter container is null, but the presenter is still told.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        filterContainer?.let {
            it.isEnabled = !hidden
            searchView.isEnabled = !hidden
        }
        component?.presenter?.setHidden(hidden)
    }

    override fun setFilters(filtersContainer: FiltersContainer) {
        updateSearchStyle(filtersContainer)
    }

    /**
     * Adapter, multi-edit button and search style are filled only when a view model exists.
     * updateFilters and onContentShown run either way, and updateFilters itself does nothing
     * without a view model.
     */
    override fun showContent() {
        super.showContent()
        if (viewModel != null) {
            pipelineAdapter.setInitialColumn(viewModel.getInitialColumn())
            pipelineAdapter.setSections(viewModel.getSections())
            searchContainerController.setMultiEditEnabled(viewModel.getMultieditEnabled())
            updateSearchStyle(viewModel.filtersContainer)
        }
        updateFilters()
        onContentShown()
    }

    override fun scrollToColumn(column: Int, smooth: Boolean) {
        // Posting waits until the view has handled its pending layout, so scrolling to a column
        // that was just added uses real sizes.
        pipelineView.post { pipelineView.scrollToColumn(column, smooth) }
    }

    override fun showPipelineChangeDialog(viewModel: SectionState<NamedColorItem>, position: Int, model: DueFlexibleItemViewModel) {
        // The dialog shows the section's states, and the chosen status is sent to the presenter
        // together with the item model. activity!! throws if the fragment is detached.
        val dialog = LeadPipelineChangeDialog.newInstance()
                .setViewModel(viewModel)
                .setOnStatusSelectedListener { newStatus, _ -> component.presenter.changeStatus(newStatus, model) }
        dialog.show(activity!!.supportFragmentManager, LeadPipelineChangeDialog.TAG)
    }

    /**
     * Only TaskFilters change the style: default filters get the default look, any other gets the
     * filtered look. The tag name is updated for every value, null included.
     */
    fun updateSearchStyle(filter: FiltersContainer?) {
        (filter as? TaskFilters)?.let {
            val searchState = searchView.style
            searchState.run {
                if (it.isDefault) applyDefaultStyle() else applyFilteredStyle()
            }
        }
        searchView.changeTagName(filter) { it.isNotEmpty() }
    }

    override fun updateFilters() {
        if (viewModel != null) {
            filterAdapter?.setFilters(viewModel.filtersContainer, viewModel.flexibleFilters)
        }
    }

    override fun updateSelectionCount() {
        // Builds the multi-edit menu on first use, then shows the view model's selected count.
        multiEditActions().setSelectedCount(viewModel.getSelectedCount())
    }

    override fun setSearchLoading(isLoading: Boolean) {
        searchContainerController.setLoading(isLoading)
    }

    override fun setClearButtonVisible(text: String) {
        if (text.isEmpty()) searchView.style.setClearButtonVisibility(View.GONE)
        else searchView.style.setClearButtonVisibility(View.VISIBLE)
    }

    /**
     * Clears the search only when the query is empty and the filters are absent or default, so a
     * query or active filter stays visible.
     */
    override fun hideFilter() {
        val query = searchView.query
        if (query.isNullOrEmpty()) {
            val filtersContainer = viewModel?.filtersContainer
            if (filtersContainer == null || filtersContainer.isDefault) {
                searchView.cancel()
            }
        }
        // Runs only while the panel is not GONE, so a second call does not hide it again or
        // schedule another loading indicator 500 ms later.
        if (filterContainer?.visibility != View.GONE) {
            super.hideFilter()
            searchContainerController.containerView.postDelayed({ setSearchLoading(true) }, 500)
        }
        showSearchButtons()
        if (viewModel != null)
            viewModel.isFilterVisible = false
    }

    fun hideSearchButtons() {
        searchContainerController.setSearchButtonsVisible(false)
    }

    fun showSearchButtons() {
        searchContainerController.setSearchButtonsVisible(true)
    }

    fun performCalendarClick() {
        searchContainerController.calendarButton.performClick()
    }

    /**
     * Does nothing before a view model exists. Otherwise it hides the search buttons, opens the
     * search field for typing and reports focus through onSearchFocused.
     */
    override fun focusSearch() {
        if (viewModel != null) {
            hideSearchButtons()
            searchView.also {
                it.requestFocus()
                it.onActionViewExpanded()
            }
            onSearchFocused()
        }
    }

    /**
     * Runs the navigation only while attached; the router is first pointed at the current
     * activity.
     */
    override fun navigate(navigationUnitToCall: () -> Unit) {
        activity?.let {
            component?.presenter?.router?.attachActivity(it)
            navigationUnitToCall()
        }
    }

    /**
     * Used by authErrorHandler; the result tells the activity whether the back press was handled.
     */
    private fun presenterCallbackBack(): Boolean {
        return if (filterContainer?.isShown == true) {
            hideFilter()
            true
        } else {
            false
        }
    }

    override fun showMultiEdit() {
        // Builds the menu before showing the sheet so the sheet has items when it opens.
        multiEditActions()
        bottomSheet.showBottomSheet()
    }

    override fun hideMultiEdit() {
        bottomSheet.hideBottomSheet()
        // Hides the blackout at once, without the fade used by hideBlackoutAnimated.
        blackout.visibility = View.GONE
    }

    override fun setSearchEnabled(enabled: Boolean) {
        searchView.isEnabled = enabled
    }

    override fun setStateDefault(stateDefault: Boolean) {
        searchView.setStateDefault(stateDefault)
    }

    override fun clear() {
        pipelineAdapter.clear()
    }

    override fun notifyItemChanged(position: Int) {
        pipelineAdapter.notifyItemChanged(position)
    }

    override fun updateColumn(column: Int) {
        pipelineAdapter.updateColumn(column)
    }

    override fun remove(position: Int) {
        pipelineAdapter.removeItemAt(position)
    }

    override fun updateContent() {
        // Returns early when there is no view model or no sections. An empty adapter gets a full
        // set of sections; otherwise the adapter updates its existing sections.
        val sections = viewModel?.sections ?: return
        DimensionUtils2.log(this, "updateContent")
        if (pipelineAdapter.getColumnCount() == 0) {
            pipelineAdapter.setSections(sections)
        } else {
            pipelineAdapter.updateSections(sections)
        }
    }

    /**
     * The sheet collapses as the fade starts, and the blackout is set GONE only once the fade ends
     * so it stays visible while fading.
     */
    private fun hideBlackoutAnimated(blackout: View) {
        val animation = AnimationUtils.createHideAnimation(300)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                bottomSheet.collapseBottomSheet()
            }

            override fun onAnimationEnd(animation: Animation) {
                blackout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        blackout.startAnimation(animation)
    }

    /**
     * Built once and reused: the first call attaches it to bottomSheet and loads the items from
     * createActions.
     */
    fun multiEditActions(): MultiActionBottomSheetAdapter {
        if (multiEditActions == null) {
            multiEditActions = MultiActionBottomSheetAdapter().apply {
                attach(bottomSheet)
                setItems(createActions())
            }
        }
        return multiEditActions!!
    }

    /**
     * Two actions: one opens the responsible dialog and one opens the status dialog.
     */
    fun createActions(): ActionList {
        return ActionList().apply {
            add(ActionItem(R.string.multi_edit_item_1, R.drawable.ic_multi_edit_bottom_sheet_change_responsible, true, { showResponsibleDialog() }, 7, R.string.reassign))
            add(ActionItem(R.string.multi_edit_item_3, R.drawable.ic_multi_edit_bottom_sheet_change_stage, false, { showStatusDialog() }, 0, R.string.leads_list_multiple_actions_change_status))
        }
    }

    /**
     * The result listener is attached only once the dialog's presenter is ready. The chosen
     * responsible and the mode go to this fragment's presenter. fragmentManager!! throws if the
     * fragment is detached.
     */
    private fun showResponsibleDialog() {
        ChangeResponsibleDialogFragment().apply {
            setOnPresenterReadyListener {
                val changePresenter = it as ChangeResponsiblePresenter
                changePresenter.setOnResponsibleChosenListener {
                    // The first entry of result is cast to String, so an empty list or a
                    // non-String value throws here.
                    this@TasksPipelineFragment.component.presenter.changeResponsible(it.result[0] as String, it.mode)
                }
            }
        }.show(fragmentManager!!, "")
    }

    /**
     * Same pattern as showResponsibleDialog: once the dialog's presenter is ready, the chosen
     * statusId is sent to this fragment's presenter.
     */
    private fun showStatusDialog() {
        ChangeStatusDialogFragment().apply {
            setOnPresenterReadyListener {
                val changePresenter = it as ChangeStatusFragmentPresenter
                changePresenter.setOnStatusChangedListener { this@TasksPipelineFragment.component.presenter.selectStatus(it.statusId) }
            }
        }.show(fragmentManager!!, "")
    }

    override fun onDestroyView() {
        (activity as? InjectableActivity)?.removeOnBackPressedListener(authErrorHandler)
        // Detaches the filter adapter from the panel before the base class tears the views down.
        filterContainer.setFilterAdapter(null)
        super.onDestroyView()
        // Runs after super.onDestroyView, emptying the views map once teardown is done.
        clearViews()
    }

    fun clearViews() {
        views.clear()
    }

    companion object {

        fun newInstance(): TasksPipelineFragment {
            return TasksPipelineFragment()
        }
    }
}
