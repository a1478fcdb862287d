/*
 * Shows leads as a board of status columns that pages horizontally, with a drawer for choosing
 * pipelines, a search bar with filter tags and a bottom sheet of bulk actions for selected leads.
 * The fragment forwards taps, scrolls, search text and dialog results to component.presenter. It
 * redraws from viewModel when the presenter calls back through the LeadsPipelineViewContract
 * overrides. Setup is spread over createAdapter, initFilterViews and setupViews, which create the
 * adapters, listeners and back-press hook; the lateinit fields they fill throw if read before
 * those have run. Status-failure, loss-reason and delete dialogs share the single pendingDialog
 * slot, and bulk-edit dialogs report back through presenter-ready listeners.
 */
package com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import app.handler.AuthErrorHandler
import app.lce.BaseLceFragment
import app.multiedit.MultiEditItem as ActionItem
import app.multiedit.MultiEditItems as ActionList
import app.multiedit.MultiEditMenu as MultiActionBottomSheetAdapter
import caltarex.filters.FilterFieldAdapter
import caltarex.filters.PipelineSectionFilterItem
import caltarex.fieldmodel.SectionState
import app.filter.LeadListDividerDecoration
import app.pipelineadapter.PipelineAdapter
import app.pipelineadapter.PipelineRecyclerViewAdapter
import app.pipelineadapter.PipelineSectionHolder
import app.chat.icons.ActivityUtils
import app.chat.icons.AnimationUtils as AnimationHelper
import app.chat.icons.LeadViewConfig
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.chat.icons.AnalyticsTracker as Tracker
import app.chat.icons.ViewHelper as ViewUtils
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import leads.pipeline.model.PipelineActions
import app.di.DaggerLeadsPipelineComponent
import app.di.LeadsPipelineComponent
import app.di.LeadsPipelineModule
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.model.LeadContentViewModel
import leads.pipeline.sections.LeadsSection as LeadSectionViewModel
import app.responsible.ChangeResponsibleResult as TagChangeResult
import app.tagspresenter.TagAndMessagePresenter as TagsPresenter
import app.changeresponsible.ChangeResponsiblePresenter as ResponsiblePresenter
import caltarex.wt.ChangeStatusFragmentPresenter as StatusPresenter
import caltarex.wt.ChangeStatusFragmentPresenter.StatusChangeResult
import app.changefield.ChangeFieldPresenter as FieldPresenter
import app.presenter.BasePresenter2
import app.snap.PageSnapListener
import app.snap.PageSnapUtils
import app.listeners.FilterValueListener
import app.filters.FiltersContainer
import app.filtermodel.Filter
import app.filtermodel.FilterField
import app.callback.BooleanCallback
import com.zalravo.prototype.presentation.models.tags.TagModel
import app.lossreason.CloseReason
import app.filtering.single.SortedFilterField as PipelineModel2
import caltarex.di.AppComponent
import app.view.BaseView
import leads.pipeline.view.LeadsPipelineViewContract
import leads.pipeline.presenter.LeadsPipelinePresenter
import caltarex.a20.SearchViewTextObservable as SearchViewTextChanges
import butterknife.BindView
import com.zalravo.prototype.data.util.SerialUtils
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import com.zalravo.prototype.presentation.modules.leads.main.view.LossReasonsAdapter
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.LeadPipelineChangeDialog
import com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.viewmodel.LeadsPipelineViewModel
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet
import com.zalravo.prototype.presentation.modules.multiedit.change_field.ChangeFieldDialogFragment
import com.zalravo.prototype.presentation.modules.multiedit.change_responsible.ChangeResponsibleDialogFragment
import com.zalravo.prototype.presentation.modules.multiedit.change_status.ChangeStatusDialogFragment
import com.zalravo.prototype.presentation.modules.multiedit.tags_and_messages.TagAndMessageDialogFragment
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchContainerController
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag
import com.obviren.mobile.R
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts as the LeadsPipelineViewContract for LeadsPipelinePresenter, which it reaches through
 * component.presenter; the board state it draws lives in the LeadsPipelineViewModel exposed as
 * viewModel.
 */
class LeadsPipelineFragment : BaseLceFragment<
        LeadsPipelinePresenter, LeadsPipelineComponent,
        LeadsPipelineViewModel, LeadsPipelineViewContract,
        PipelineAdapter>(), LeadsPipelineViewContract {

    /**
     * ButterKnife fills the BindView fields from the inflated layout; as lateinit properties,
     * reading any of them before binding throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.multiEditBottomSheet)
    lateinit var bottomSheet: MultiEditBottomSheet

    @BindView(R.id.blackout)
    lateinit var blackout: View
    /**
     * The adapters and the view pool are created in createAdapter, pageSnapSectionsHelper in
     * setupViews, and searchView and searchContainerController in initFilterViews; each must run
     * before code that reads these fields.
     */
    lateinit var pipelineRecyclerViewAdapter: PipelineRecyclerViewAdapter
    lateinit var recyclerViewPool: RecyclerView.RecycledViewPool
    lateinit var filterAdapter: FilterFieldAdapter
    lateinit var pipelineFilterAdapter: FilterFieldAdapter
    lateinit var pipelineAdapter: PipelineAdapter
    lateinit var pageSnapSectionsHelper: SnapHelper
    lateinit var searchView: SearchViewWithTag
    lateinit var searchContainerController: SearchContainerController

    @BindView(R.id.drawer)
    lateinit var drawer: DrawerLayout

    @BindView(R.id.nav_button_back)
    lateinit var navButtonBack: View

    @BindView(R.id.nav_second_title)
    lateinit var navSecondTitle: TextView

    @BindView(R.id.pinned_item)
    lateinit var pinnedItem: View

    @BindView(R.id.pinned_title)
    lateinit var pinnedTitle: TextView

    @BindView(R.id.pipelineTitle)
    lateinit var pipelineTitle: TextView

    @BindView(R.id.pipeline_recycler_view)
    lateinit var pipelineRecyclerView: RecyclerView

    @BindView(R.id.drawer_title)
    lateinit var title: android.widget.TextView

    @BindView(R.id.drawer_header)
    lateinit var header: View

    @BindView(R.id.searchContainer)
    lateinit var searchContainer: View

    @BindView(R.id.drawer_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.add_lead_button)
    lateinit var addButton: View

    /**
     * Written by showChangeStatusDialog with the position of the lead whose status dialog is open;
     * -1 until the first dialog.
     */
    private var selectedPosition = -1

    /**
     * Wraps onBackPressedHandled so the activity can offer back presses to the board. The same
     * instance is registered in setupViews and removed in onDestroyView, and removal only matches
     * that instance.
     */
    private val backPressHandler = AuthErrorHandler { onBackPressedHandled() }

    /**
     * Index of the last column the snap helper reported. It starts at 0, so the first snap onto
     * column 0 is not reported as a change.
     */
    var scrollPosition = 0

    /**
     * Receives the column index the scroll listener in setupViews derives, and hands it to the
     * presenter as the active column.
     */
    val snapListener: PageSnapListener = object : PageSnapListener {
        override fun onPositionSelected(i1: Int) {
            component.presenter.onColumnChanged(i1)
        }
    }

    /**
     * Created on first use by getMultiActionAdapter and then kept, so the bottom-sheet actions are
     * built and attached once.
     */
    private var multiActionAdapter: MultiActionBottomSheetAdapter? = null

    override fun getContentLayoutId(): Int {
        return R.layout.lce_filtered_pipeline_view_layout
    }

    /**
     * Wires the search bar, the filter panel and the back-key handling. searchContainerController
     * must be built first, because searchView and the three buttons are taken from it.
     */
    override fun initFilterViews(view: View) {
        super.initFilterViews(view)
        searchContainerController = SearchContainerController(searchContainer)
        searchView = searchContainerController.searchView
        searchContainerController.drawerButton.setOnClickListener { onDrawerToggleClicked(it) }
        searchContainerController.filterButton.setOnClickListener { onFilterResetClicked(it) }
        // The multi-edit button only notifies the presenter; the bottom sheet appears later
        // through showBottomSheet or onLeadSelectionChanged.
        searchContainerController.multiEditButton.setOnClickListener { component.presenter.onEditClick() }
        searchContainerController.setMultiEditEnabled(true)
        ViewUtils.expandTouchArea(searchContainerController.filterButton, 40)
        // The same listener serves taps on the search view and on its tags, and both open the
        // filter panel through the presenter.
        val tagsClickListener = View.OnClickListener { onTagsClicked(it) }
        searchView.setOnClickListener(tagsClickListener)
        searchView.addOnTagClickListener(tagsClickListener)

        searchView.addOnCloseClickListener { onSearchCloseClicked(it) }
        searchView.addOnTagCloseClickListener { onTagCloseClicked(it) }

        filterAdapter = FilterFieldAdapter(ArrayList())
        // Whenever the filter fields change, the tags in the search view are redrawn from the new
        // FiltersContainer.
        filterAdapter.setOnFiltersChangedListener { onTagContainerUpdated(it) }
        filterAdapter.setOnActionClickListener { onPrimaryActionClick(it) }
        filterAdapter.setFilterValueListener(object : FilterValueListener {
            override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
                // Only the field whose name equals entry 4 of filterFieldNames gets values, and
                // the presenter loads them. For any other field the callback is never invoked.
                if (filterField.name() == ResourceUtils.filterFieldNames[4]) {
                    component.presenter.loadTags(callBack as BooleanCallback<List<TagModel>>)
                }
            }

            // Changes to a single field are ignored here; the panel's primary action and close
            // button apply the filter as a whole.
            override fun onFilterChanged(g1: FilterField<*>) {}
        })
        // Sort changes from the panel go to the presenter as SortedFilterField values, and a
        // chosen preset is applied as a filter at once.
        filterAdapter.setOnPipelineChangedListener { onDrawerFilterChanged(it) }
        filterAdapter.setOnPresetClickListener { f, i1 -> onFilterFieldSelected(f, i1) }
        filterContainer.setFilterAdapter(filterAdapter)
        // Any change in the filter list's scroll state drops focus from the search field, so the
        // keyboard does not stay over the list.
        filterContainer.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, i1: Int) {
                super.onScrollStateChanged(recyclerView, i1)
                searchView.clearFocus()
            }
        })

        filterContainer.addItemDecoration(
            LeadListDividerDecoration(
                activity,
                android.R.drawable.divider_horizontal_bright,
                1,
                3
            )
        )
        // Closing the panel applies the filter it holds and drops search focus, so results match
        // the panel as the user left it.
        filterContainer.setOnCloseButtonClickListener { filter -> component.presenter.onFilterApplied(filter)
            searchView.clearFocus() }

        pinnedItem.setOnClickListener { onDrawerSecondPageClicked(it) }
        navButtonBack.setOnClickListener { onDrawerFirstPageClicked(it) }
        // Lets the root view take focus so that its key listener receives the back key.
        view.isFocusableInTouchMode = true
        // Only the back key on ACTION_UP is consumed, and only while the filter panel is visible:
        // it cancels the panel and returns true. ACTION_DOWN and all other keys return false and
        // pass on.
        view.setOnKeyListener { view1, i1, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (i1 == KeyEvent.KEYCODE_BACK && filterContainer.visibility == View.VISIBLE) {
                    filterContainer.performCancelClick()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * Builds the horizontal, snapping board and the bottom-sheet, blackout, add-button and drawer
     * hooks. It assumes createAdapter has already set pipelineRecyclerViewAdapter, since the
     * lateinit read would throw otherwise.
     */
    override fun setupViews(view: View) {
        super.setupViews(view)
        // PagerSnapHelper settles the horizontal list on one column at a time, which gives each
        // scroll a single snap position to read.
        pageSnapSectionsHelper = PagerSnapHelper()
        pageSnapSectionsHelper.attachToRecyclerView(pipelineRecyclerView)
        pipelineRecyclerView.adapter = pipelineRecyclerViewAdapter
        pipelineRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // onScrolled fires many times per gesture. The snapped position is forwarded only when
            // it differs from scrollPosition, so the presenter hears once per column change.
            // NO_POSITION, when no view can be snapped, is skipped.
            override fun onScrolled(recyclerView: RecyclerView, i1: Int, i2: Int) {
                val position = PageSnapUtils.getSnapPosition(pageSnapSectionsHelper, recyclerView)

                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                if (scrollPosition != position) {
                    scrollPosition = position
                    snapListener.onPositionSelected(position)
                }
            }
        })
        // A horizontal LinearLayoutManager lays the status columns side by side, which the pager
        // snapping relies on.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        pipelineRecyclerView.layoutManager = layoutManager
        // The touch listener always returns true, so every touch on the bottom sheet is reported
        // as handled.
        bottomSheet.setOnTouchEventListener { view, motionEvent -> onBottomSheetTouch(view, motionEvent) }
        bottomSheet.setOnOpenButtonClickListener { onBottomSheetOpenClicked(it) }
        blackout.setOnClickListener { onBlackoutClicked(it) }
        addButton.setOnClickListener { openLeadCreation() }
        // The blackout starts hidden; onBottomSheetOpenClicked shows it and onBlackoutClicked or
        // hideBottomSheet hide it.
        blackout.setVisibility(View.GONE)
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerClosed(drawerView: View) {}

            override fun onDrawerStateChanged(i1: Int) {}

            // DrawerLayout reports the slide offset from 0 (closed) to 1 (open); scaling by 100
            // gives setDrawerSlideProgress its 0..100 range. Example: an offset of 0.5 becomes 50.
            override fun onDrawerSlide(drawerView: View, f1: Float) {
                val offset = f1 * 100
                setDrawerSlideProgress(offset)
            }
        })
        (activity as InjectableActivity).addOnBackPressedListener(backPressHandler)
    }

    /**
     * Uses a safe cast because activity can already be null here; the back-press handler is
     * removed before the base class tears down the views.
     */
    override fun onDestroyView() {
        (activity as? InjectableActivity)?.removeOnBackPressedListener(backPressHandler)
        super.onDestroyView()
    }

    /** The board fades as the drawer opens over it (progress 0..100). */
    private fun setDrawerSlideProgress(progress: Float) {
        // Alpha falls linearly from 1 to 0.5 as progress goes from 0 to 100. Example: progress 50
        // gives 1 - 50/200 = 0.75.
        pipelineRecyclerView.alpha = 1f - progress / 200f
    }

    /**
     * Back is handled in a fixed order: an open drawer is closed first, then a shown filter panel
     * is hidden. Returns false when neither applies, so the activity handles back itself. Example:
     * drawer and filter both open means the first press closes only the drawer.
     */
    private fun onBackPressedHandled(): Boolean {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
            return true
        }
        if (filterContainer.isShown()) {
            hideFilter()
            return true
        }
        return false
    }

    /**
     * Only opens the drawer; closing is left to the drawer's own gestures, back press and item
     * clicks.
     */
    private fun onDrawerToggleClicked(view: View) {
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Nothing happens when viewModel is null or its state equals 2. Otherwise the search field
     * gets focus, the filter panel opens, and navigation and the drawer are locked until
     * restoreFilterVisibility runs after hideFilter.
     */
    override fun openSearch() {
        val model = viewModel
        if (model != null && model.state != 2) {
            searchView.requestFocus()
            searchView.onActionViewExpanded()
            showFilter()
            setNavigationEnabled(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lead_pipeline_fragment
    }

    /**
     * Pushes the view model's columns into the board, then sets the drawer title, drawer lists and
     * pipeline title. If the presenter holds a lead entity id, it switches the pipeline.
     */
    override fun showContent() {
        super.showContent()
        val model = viewModel
        model?.let {
            // The initial stage id is set before setSections so the adapter has it when it binds
            // the new columns.
            pipelineRecyclerViewAdapter.initialStageId = it.initialStageId
            pipelineRecyclerViewAdapter.setSections(it.sections)
        }
        val presenter = component.presenter
        val status = presenter.getCurrentPipeline()
        title.text = viewModel.drawerTitle
        updateDrawer()
        // The archived check comes first: an archived pipeline hides both its title and the filter
        // button whatever the count. Otherwise the title shows only when more than one pipeline
        // exists. Example: two pipelines, current one active, gives a visible title with its name.
        if (status != null && status.isArchived) {
            pipelineTitle.visibility = View.GONE
            setFilterButtonVisible(false)
        } else if (status != null && presenter.getPipelines().size > 1) {
            pipelineTitle.text = status.name
            pipelineTitle.visibility = View.VISIBLE
        } else {
            pipelineTitle.visibility = View.GONE
        }
        val activeId = component.presenter.getLeadEntityId()
        activeId?.let {
            // Switch only to a pipeline that is still known to the presenter
            val exists = component.presenter.getPipelines().any { entry -> entry.value.id == it }
            if (exists) {
                component.presenter.setPipelineId(activeId)
                viewModel.filtersContainer.selectPipeline(activeId)
                // After selecting the pipeline in the filters container, the drawer items are
                // rebuilt from its pipelines and the drawer is redrawn, so the drawer shows the
                // new selection.
                viewModel.drawerItems = viewModel.filtersContainer.pipelines.map { pipeline -> PipelineSectionFilterItem(pipeline) }
                updateDrawer()
            } else {
                ToastUtils.showToast(R.string.error_general_description, ZalravoApp.appContext)
            }
        }
        onContentShown()
    }

    /**
     * Remembers the position and opens LeadPipelineChangeDialog for the given section state.
     * Picking a status passes the status id and pipeline id, with the model returned by
     * SerialUtils.cloneObject, on to onStatusChangeConfirmed.
     */
    override fun showChangeStatusDialog(changeDialogViewModel: SectionState<*>, position: Int, model: BaseLeadModel) {
        selectedPosition = position
        val m = SerialUtils.cloneObject(model) as BaseLeadModel
        val dialog = LeadPipelineChangeDialog.newInstance().setViewModel(changeDialogViewModel)
            .setOnStatusSelectedListener { s, s1 -> onStatusChangeConfirmed(changeDialogViewModel, m, s, s1) }
        activity?.supportFragmentManager?.let { dialog.show(it, LeadPipelineChangeDialog.TAG) }
    }

    /**
     * Does nothing when the section state has no hint. Otherwise the presenter first applies the
     * pipeline and status to the model, then gets a StatusAction from its current status id to the
     * chosen one.
     */
    fun onStatusChangeConfirmed(p: SectionState<*>, model: BaseLeadModel, statusId: String, pipelineId: String) {
        if (p.hint != null) {
            val presenter = component.presenter
            presenter.applyPipelineStatus(model, pipelineId, statusId)
            presenter.onStatusChangeRequested(PipelineActions.StatusAction(presenter.getCurrentStatusId(), statusId, model))
        }
    }

    /**
     * 404 shows the unsorted-error toast, posted to the UI thread; 400 is dropped without any
     * message; every other code goes to the base class. Example: code 500 reaches super.showError.
     */
    override fun showError(e: BaseView.ErrorType) {
        if (e.code == 404) {
            val activity: Activity? = activity
            activity?.runOnUiThread { showUnsortedError() }
        } else if (e.code != 400) {
            super.showError(e)
        }
    }

    override fun getTopOffset(): Int {
        return ActivityUtils.getStatusBarHeight(activity)
    }

    /**
     * The second drawer page swaps the title for the header with the back button and lists
     * secondDrawerItems. The isFirstDrawerPage flag lets updateDrawer rebuild the same page later.
     */
    fun showSecondDrawerPage() {
        title.visibility = View.GONE
        header.visibility = View.VISIBLE
        pinnedItem.visibility = View.GONE

        viewModel?.let {
            it.isFirstDrawerPage = false
            pipelineFilterAdapter.setFilters(it.filtersContainer, it.secondDrawerItems)
        }
    }

    /**
     * Returns to the first page: title and pinned item visible, header hidden, list filled from
     * drawerItems.
     */
    fun showFirstDrawerPage() {
        title.visibility = View.VISIBLE
        header.visibility = View.GONE
        pinnedItem.visibility = View.VISIBLE
        viewModel?.let {
            it.isFirstDrawerPage = true
            pipelineFilterAdapter.setFilters(it.filtersContainer, it.drawerItems)
        }
    }

    /**
     * Creates the adapters before any view uses them. One RecycledViewPool is shared by all
     * columns, so lead rows scrolled out of one column can be reused in another.
     */
    override fun createAdapter() {
        recyclerViewPool = RecyclerView.RecycledViewPool()
        // Caps the shared pool at 50 recycled views for the view type R.layout.lead_list_item.
        recyclerViewPool.setMaxRecycledViews(R.layout.lead_list_item, 50)
        // The adapter's callback logs a locked-feature click and asks the presenter to open the
        // lead card, both tagged "PIPELINE".
        pipelineAdapter = PipelineAdapter(context, ArrayList()) {
            Tracker.logLockedFeatureClick("PIPELINE")
            component.presenter.openLeadCard("PIPELINE")
        }

        pipelineRecyclerViewAdapter = PipelineRecyclerViewAdapter(pipelineAdapter)
        pipelineRecyclerViewAdapter.setOnSectionClickListener { onPipelineSectionSelected(it) }
        pipelineRecyclerViewAdapter.setOnSectionHeaderClickListener { onPipelineTabSelected(it) }
        pipelineRecyclerViewAdapter.setOnPipelineClickListener { filter: Filter?, i1: Int -> onPipelineItemClicked(filter, i1) }
        pipelineRecyclerViewAdapter.setOnLeadSelectionListener { position: Int, selected: Boolean ->
            onLeadSelectionChanged(
                position,
                selected
            )
        }
        pipelineRecyclerViewAdapter.setRecycledViewPool(recyclerViewPool)
        pipelineFilterAdapter = FilterFieldAdapter(ArrayList())
        pipelineFilterAdapter.setOnDrawerItemClickListener { filter, i -> onFilterDrawerItemClicked(filter, i) }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = pipelineFilterAdapter
    }

    /**
     * The screen is tracked once per fragment creation, not on every resume.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Tracker.trackScreen("PIPELINE")
    }

    /**
     * While hidden, the filter panel and search view are disabled so they take no input. The
     * presenter is told the hidden state through stopPlayback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val filterContainer = filterContainer
        if (filterContainer != null) {
            filterContainer.isEnabled = !hidden
            searchView.isEnabled = !hidden
        }
        component.presenter.stopPlayback(hidden)
    }

    private fun onPipelineTabSelected(i1: Int) {
        component.presenter.refreshSectionAt(i1)
    }

    private fun onPipelineItemClicked(filter: Filter?, i1: Int) {
        filter?.let {
            component.presenter.onFilterSelected(filter)
        }
    }

    /**
     * The presenter updates the selection first, so selectedCount already reflects this change
     * when it is read. Selecting always shows the sheet; the sheet hides only when a deselection
     * leaves zero selected. Example: deselecting the last selected lead hides it.
     */
    private fun onLeadSelectionChanged(position: Int, selected: Boolean) {
        component.presenter.onSectionSelectAll(position, selected)
        if (selected) {
            showBottomSheet()
        } else if (viewModel.selectedCount == 0) {
            bottomSheet.hideBottomSheet()
        }
    }

    private fun onDrawerSecondPageClicked(view: View) {
        showSecondDrawerPage()
    }

    private fun onPipelineSectionSelected(i1: Int) {
        component.presenter.onLoadMore(i1)
    }

    private fun onDrawerFirstPageClicked(view: View) {
        showFirstDrawerPage()
    }

    /**
     * Disables the filter container and asks the presenter to open the filter.
     */
    private fun onFilterResetClicked(it: View) {
        filterContainer.setEnabled(false)
        component.presenter.onFilterOpened()
    }

    /**
     * The drawer starts closing first; the filter selection is posted with a zero delay, so it
     * runs on a later pass of the main thread's queue rather than inside the click.
     */
    private fun onFilterDrawerItemClicked(filter: Filter, i: Int) {
        drawer.closeDrawers()
        drawer.postDelayed({ component.presenter.onFilterSelected(filter) }, 0L)
    }

    private fun onFilterFieldSelected(filter: Filter, i1: Int) {
        component.presenter.onFilterApplied(filter)
    }

    private fun onPrimaryActionClick(it: View) {
        component.presenter.onFilterApplied(viewModel.filter)
    }

    private fun onDrawerFilterChanged(it: PipelineModel2) {
        component.presenter.onSortingChanged(it)
    }

    private fun onTagCloseClicked(it: View) {
        component.presenter.onFilterReset()
    }

    private fun onSearchCloseClicked(it: View) {
        component.presenter.onSearchCleared()
    }

    private fun onTagContainerUpdated(it: FiltersContainer) {
        updateSearchTags(it)
    }

    private fun onTagsClicked(it: View) {
        component.presenter.onFilterOpened()
    }

    /**
     * The cast expects a TagAndMessagePresenter; any other presenter type throws
     * ClassCastException. Edited tag entities go back to the board presenter.
     */
    private fun onTagEditPresenterReady(it: BasePresenter2<*>) {
        (it as TagsPresenter).setOnTagsResultListener { result ->
            component.presenter.onTagsEdited(result.tagEntities)
        }
    }

    /**
     * Opens the tags dialog for leads at its tags start key; nothing is shown when fragmentManager
     * is null.
     */
    private fun onTagEditClicked(it: Any) {
        val tagDialogFragment = TagAndMessageDialogFragment()

        tagDialogFragment.setOnPresenterReadyListener { onTagEditPresenterReady(it) }
        val args = Bundle()
        args.putString("type", "leads")
        args.putString("start_key", TagAndMessageDialogFragment.TAGS_START_KEY)
        tagDialogFragment.setArguments(args)
        fragmentManager?.let {
            tagDialogFragment.show(it, "")
        }
    }

    private fun onChangeFieldPresenterReady(it: BasePresenter2<*>) {
        (it as FieldPresenter).setOnFieldsChangedListener { result ->
            component.presenter.loadData()
        }
    }

    /**
     * Passes the ids of the selected leads (the keys of selectedItems) and their count to the
     * field editor. It is added through the child fragment manager with a back-stack entry, so
     * back removes it. A reported change reloads all data.
     */
    private fun onChangeFieldClicked(it: Any) {
        val changeFieldFragment = ChangeFieldDialogFragment()
        val bundle = Bundle()
        val selectedIds = viewModel.selectedItems.keys.toTypedArray()
        bundle.putString("type", "leads")
        bundle.putStringArray("ENTITY_SELECTED_IDS", selectedIds)
        bundle.putInt("ENTITY_COUNT", viewModel.selectedCount)
        changeFieldFragment.setArguments(bundle)
        changeFieldFragment.setOnPresenterReadyListener { onChangeFieldPresenterReady(it) }
        childFragmentManager.beginTransaction().add(changeFieldFragment, "CHANGE_CUSTOM_FIELDS_TAG").addToBackStack("CHANGE_CUSTOM_FIELDS_TAG").commit()
    }

    /**
     * Opens the bulk status dialog; its presenter reports the chosen status through
     * onChangeStatusPresenterReady.
     */
    private fun onChangeStatusClicked(it: Any) {
        val changeStatusFragment = ChangeStatusDialogFragment()
        changeStatusFragment.setOnPresenterReadyListener { onChangeStatusPresenterReady(it) }
        fragmentManager?.let {
            changeStatusFragment.show(it, "")
        }
    }

    private fun onChangeStatusPresenterReady(it: BasePresenter2<*>) {
        (it as StatusPresenter).setOnStatusChangedListener { onStatusChangeResult(it) }
    }

    /**
     * Turns the chosen status into a LossReasonAction for the current pipeline id and hands it to
     * the presenter as a bulk change.
     */
    private fun onStatusChangeResult(result: StatusChangeResult) {
        component.presenter.onMultiStatusChangeRequested(PipelineActions.LossReasonAction(component.presenter.pipelineId, result.statusId))
    }

    private fun onAddTaskClicked(it: Any) {
        // The router opens the task editor from the board's activity.
        component.presenter.router.attach(activity)
        component.presenter.onAddNoteClick()
    }

    private fun onChangeResponsibleClicked(it: Any) {
        val changeFragment = ChangeResponsibleDialogFragment()
        changeFragment.setOnPresenterReadyListener { onResponsiblePresenterReady(it) }
        fragmentManager?.let {
            changeFragment.show(it, "")
        }
    }

    private fun onResponsiblePresenterReady(it: BasePresenter2<*>) {
        (it as ResponsiblePresenter).setOnResponsibleChosenListener { onResponsibleResult(it) }
    }

    /**
     * Only the first entry of the result list, cast to String, and the mode go to the presenter;
     * an empty list would throw.
     */
    private fun onResponsibleResult(result: TagChangeResult) {
        component.presenter.changeResponsible(result.result[0] as String, result.mode)
    }

    private fun showUnsortedError() {
        ToastUtils.showToast(R.string.error_unsorted, context)
    }

    override fun updateSections() {
        viewModel?.let { pipelineRecyclerViewAdapter.setSections(it.sections) }
    }

    override fun remove(i1: Int) {}

    /**
     * Positions at or past the end of the column list are ignored. Example: with 5 columns, index
     * 5 does nothing and index 4 scrolls. z picks smooth scrolling over an instant jump.
     */
    override fun scrollToSection(i1: Int, z: Boolean) {
        if (pipelineRecyclerViewAdapter.getItemCount() > i1) {
            if (z) {
                pipelineRecyclerView.smoothScrollToPosition(i1)
            } else {
                pipelineRecyclerView.scrollToPosition(i1)
            }
        }
    }

    /** Scrolls to the column of the status with this id; an unknown id leaves the board as it is. */
    override fun scrollToSectionById(id: String) {
        // A null view model also yields -1, so nothing scrolls; a match jumps there without
        // animation.
        val position = viewModel?.sections?.indexOfFirst { it.id == id } ?: -1
        if (position >= 0) {
            scrollToSection(position, false)
        }
    }

    override fun updateLead(id: String) {
        pipelineRecyclerViewAdapter.updateLead(viewModel.sections, id)
    }

    /**
     * Rebinds the header only when that column's holder is currently laid out; a column off screen
     * gets nothing until it is bound again.
     */
    override fun updateSectionHeader(i1: Int) {
        val holder = pipelineRecyclerView.findViewHolderForAdapterPosition(i1)
        val sectionHolder = holder as? PipelineSectionHolder
        val model = viewModel.sections[i1] as LeadSectionViewModel
        sectionHolder?.sectionViewHolder?.bind(model, model.isExpanded)
    }

    /**
     * Like updateSectionHeader, this refreshes leads only in a column whose holder is attached,
     * passing its status and pipeline ids with the list.
     */
    override fun updateSectionLeads(i1: Int) {
        val holder = pipelineRecyclerView.findViewHolderForAdapterPosition(i1)
        val sectionHolder = holder as? PipelineSectionHolder
        val model = viewModel.sections[i1] as LeadSectionViewModel
        val leads = (model.content as LeadContentViewModel).leads
        sectionHolder?.sectionViewHolder?.setLeads(
            leads,
            model.statusId,
            model.pipelineId
        )
    }

    override fun openFullLead(model: FullLeadModel) {
        component.presenter.router.openFullLead(context, model)
    }

    override fun openLead(model: BaseLeadModel) {
        component.presenter.router.openLead(context, model)
    }

    /**
     * Builds the adapter on first call, attaches it to the bottom sheet and sets the actions once;
     * every later call returns the same instance.
     */
    fun getMultiActionAdapter(): MultiActionBottomSheetAdapter {
        if (multiActionAdapter == null) {
            multiActionAdapter = MultiActionBottomSheetAdapter()
            multiActionAdapter?.attach(bottomSheet)
            multiActionAdapter?.setItems(buildMultiEditActions())
        }
        return multiActionAdapter!!
    }

    /**
     * Builds the six bulk actions; each one's click lambda routes to one handler in this fragment.
     * The other arguments are passed to MultiEditItem as given.
     */
    fun buildMultiEditActions(): ActionList {
        val list = ActionList()
        list.add(
            ActionItem(
                R.string.multi_edit_item_1,
                R.drawable.ic_multi_edit_bottom_sheet_change_responsible,
                true,
                { onChangeResponsibleClicked(it) },
                7,
                R.string.reassign
            )
        )
        list.add(
            ActionItem(
                R.string.multi_edit_item_2,
                R.drawable.ic_multi_edit_bottom_sheet_add_task,
                true,
                { onAddTaskClicked(it) },
                0,
                R.string.leads_list_multiple_actions_task_add
            )
        )
        list.add(
            ActionItem(
                R.string.multi_edit_item_3,
                R.drawable.ic_multi_edit_bottom_sheet_change_stage,
                false,
                { onChangeStatusClicked(it) },
                0,
                R.string.leads_list_multiple_actions_change_status
            )
        )
        list.add(
            ActionItem(
                R.string.multi_edit_item_8,
                R.drawable.ic_baseline_edit_24,
                false,
                { onChangeFieldClicked(it) },
                0,
                R.string.multi_edit_item_8
            )
        )
        list.add(
            ActionItem(
                R.string.multi_edit_item_5,
                R.drawable.ic_multi_edit_bottom_sheet_edit_tags,
                false,
                { onTagEditClicked(it) },
                0,
                R.string.leads_list_multiple_actions_tags_edit
            )
        )
        list.add(
            ActionItem(
                R.string.multi_edit_item_4,
                R.drawable.ic_multi_edit_bottom_sheet_delete,
                false,
                { onDeleteActionClicked(it) },
                0,
                R.string.leads_list_multiple_actions_delete
            )
        )
        return list
    }

    /**
     * Makes sure the action adapter exists and is attached before the sheet is shown.
     */
    override fun showBottomSheet() {
        getMultiActionAdapter()
        bottomSheet.showBottomSheet()
    }

    /**
     * Hides the blackout too, since it would otherwise stay over the board after the sheet closes.
     */
    override fun hideBottomSheet() {
        bottomSheet.hideBottomSheet()
        blackout.visibility = View.GONE
    }

    /** The add button (it opens the lead form) shows only where the user may add leads. */
    override fun setAddButtonVisible(visible: Boolean) {
        addButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun openLeadCreation() {
        component.presenter.router.openLeadCreation(context)
    }

    override fun clear() {
    }

    override fun getToolbarType(): Int? {
        return 1
    }

    override fun resetSearchView(b: Boolean) {
        searchView.setStateDefault(b)
        searchView.clearFocus()
    }

    /**
     * Replaces any pending dialog with one offering a retry. The retry sends a StatusAction from
     * the presenter's current status id to the failed model's status id, then clears
     * pendingDialog.
     */
    override fun showStatusChangeFailed(failedModel: FullLeadModel) {
        if (pendingDialog != null) {
            pendingDialog?.dismiss()
        }
        activity?.let {
            pendingDialog = com.afollestad.materialdialogs.MaterialDialog.Builder(it)
                .content(
                    ResourceUtils.getString(
                        R.string.status_change_failed,
                        LeadViewConfig.getEntityName("genitive", false, false)
                    )
                ).contentColorRes(R.color.textColorPrimary)
                .positiveText(R.string.status_change_failed_ok)
                .positiveColorRes(R.color.colorAccent)
                .onPositive { dialog, which ->
                    component.presenter.updateLeadStatus(PipelineActions.StatusAction(component.presenter.currentStatusId, failedModel.statusId, failedModel))
                    dialog.dismiss()
                    pendingDialog = null
                }
                .negativeText(R.string.status_change_failed_cancel)
                .negativeColorRes(R.color.textColorPrimaryDisabled)
                .build()
        }
        if (pendingDialog != null) {
            pendingDialog?.show()
        }
    }

    /**
     * An empty reason list shows nothing. Picking a reason tells the presenter the pipeline,
     * status and reason id, then dismisses the dialog.
     */
    override fun showLossReasons(
        pipelineId: String, statusId: String,
        reasons: List<CloseReason>
    ) {
        if (reasons.isNotEmpty()) {
            // An already shown dialog that was not cancelled stays on screen
            if (pendingDialog != null && !pendingDialog!!.isCancelled()) {
                return
            }
            val context = context
            pendingDialog = context?.let {
                com.afollestad.materialdialogs.MaterialDialog.Builder(it).titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
                    .title(
                        ResourceUtils.getString(
                            R.string.loss_resons_title,
                            LeadViewConfig.getEntityName("genitive", false, false)
                        )
                    )
                    .adapter(
                        LossReasonsAdapter(reasons) { f ->
                            onPipelineLossReasonSelected(
                                pipelineId,
                                statusId, f
                            )
                        },
                        LinearLayoutManager(getContext())
                    )
                    .show()
            }!!
        }
    }

    /**
     * Same guards as showLossReasons, but a picked reason is stored on the lead itself. The
     * dismiss listener fires on every dismissal, including the one after a pick, and then calls
     * presenter.onCurrentPosition.
     */
    override fun showLeadLossReasons(
        reasons: List<CloseReason>,
        oldStatus: String,
        newStatus: String,
        model: BaseLeadModel
    ) {
        if (reasons.isNotEmpty()) {
            if (pendingDialog != null && !pendingDialog!!.isCancelled()) {
                return
            }
            val context = context
            pendingDialog = context?.let {
                com.afollestad.materialdialogs.MaterialDialog.Builder(it).titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
                    .title(
                        ResourceUtils.getString(
                            R.string.loss_resons_title,
                            LeadViewConfig.getEntityName("genitive", false, false)
                        )
                    )
                    .adapter(
                        LossReasonsAdapter(reasons) { reason ->
                            onStatusLossReasonSelected(
                                model,
                                oldStatus, newStatus, reason
                            )
                        },
                        LinearLayoutManager(getContext())
                    )
                    .dismissListener { dialog -> onLossReasonDialogDismissed(dialog) }
                    .show()
            }!!
        }
    }

    /**
     * The loss reason id is set on the model before the StatusAction is built, so the update
     * carries the reason.
     */
    private fun onStatusLossReasonSelected(
        model: BaseLeadModel,
        oldStatus: String,
        newStatus: String,
        reasonModel: CloseReason
    ) {
        model.setLossReasonId(reasonModel.id)
        component.presenter.updateLeadStatus(PipelineActions.StatusAction(oldStatus, newStatus, model))
        pendingDialog?.dismiss()
    }

    private fun onPipelineLossReasonSelected(
        pipelineId: String,
        statusId: String,
        reasonModel: CloseReason
    ) {
        component.presenter.onStatusChanged(pipelineId, statusId, reasonModel.id)
        pendingDialog?.dismiss()
    }

    /**
     * Runs for any dismissal, whether by cancel or after a reason was picked.
     */
    private fun onLossReasonDialogDismissed(it: DialogInterface) {
        component.presenter.onCurrentPosition()
    }

    override fun updateSection(i1: Int) {
        pipelineRecyclerViewAdapter.updateSection(i1)
    }

    override fun setSearchEnabled(z: Boolean) {
        searchView.setEnabled(z)
    }

    override fun showForbiddenError() {
        ToastUtils.showToast(R.string.error_212, context)
    }

    override fun setFilterButtonVisible(b: Boolean) {
        searchContainerController.setFilterButtonVisible(b)
    }

    /**
     * Both this and setSearchAvailable also lock or unlock the drawer, so whichever runs last
     * decides. Example: setNavigationEnabled(false) then setSearchAvailable(true) leaves the
     * drawer unlocked.
     */
    override fun setNavigationEnabled(b: Boolean) {
        searchContainerController.setNavigationEnabled(b)
        setDrawerEnabled(b)
    }

    override fun setSearchAvailable(b: Boolean) {
        searchContainerController.setSearchAvailable(b)
        setDrawerEnabled(b)
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED keeps the drawer closed and stops it opening by swipe; unlocked
     * restores normal behaviour.
     */
    fun setDrawerEnabled(b: Boolean) {
        if (b) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * Adds a new subscription to compositeSubscription on every resume, before super.onResume. It
     * maps each search-text value to a String and passes it to onSearchQueryChanged, with errors
     * routed to onSearchError.
     */
    override fun onResume() {
        compositeSubscription.add(
            caltarex.zi0.e.n(SearchViewTextChanges(searchView))
                .o(500L, TimeUnit.MILLISECONDS)
                .k0()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread()).D0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .X { toSearchString(it) }
                .z0({ onSearchQueryChanged(it) }, { onSearchError(it) })
        )
        super.onResume()
        component.presenter.onResume()
    }

    private fun toSearchString(it: CharSequence): String {
        return it.toString()
    }

    private fun onSearchQueryChanged(text: String) {
        component.presenter.onSearchQueryChanged(text)
    }

    private fun onSearchError(throwable: Throwable) {
    }

    /**
     * Reading the count through getMultiActionAdapter creates and attaches the action adapter if
     * it does not exist yet.
     */
    override fun updateSelectedCount() {
        val selectedCount = viewModel.selectedCount
        getMultiActionAdapter().setSelectedCount(selectedCount)
    }

    /**
     * The filter panel gets the flexible filters, and the drawer list gets the items of whichever
     * page isFirstDrawerPage marks. On the first page the pinned item shows only when
     * secondDrawerItems is not empty. Both the pinned entry and the second-page title use the
     * archival_pipelines string.
     */
    override fun updateDrawer() {
        viewModel?.let { model ->
            filterAdapter.setFilters(model.filtersContainer, model.flexibleFilters)
            val drawerItems = if (model.isFirstDrawerPage) {
                if (model.secondDrawerItems.isNotEmpty()) {
                    pinnedItem.visibility = View.VISIBLE
                } else {
                    pinnedItem.visibility = View.GONE
                }
                model.drawerItems
            } else {
                title.visibility = View.GONE
                header.visibility = View.VISIBLE
                pinnedItem.visibility = View.GONE
                model.secondDrawerItems
            }
            pinnedTitle.setText(R.string.archival_pipelines)
            navSecondTitle.setText(R.string.archival_pipelines)
            pipelineFilterAdapter.setFilters(model.filtersContainer, drawerItems)
        }
    }

    private fun onDeleteActionClicked(it: Any) {
        showDeleteConfirmation()
    }

    /**
     * Replaces any pending dialog. Confirming calls the presenter's onRefresh, dismisses and
     * clears pendingDialog; cancelling leaves the dismissed dialog in the field.
     */
    fun showDeleteConfirmation() {
        if (pendingDialog != null) {
            pendingDialog!!.dismiss()
        }
        pendingDialog = com.afollestad.materialdialogs.MaterialDialog.Builder(requireActivity())
            .title(R.string.multiaction_delete_dialog_title)
            .titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
            .content(R.string.delete_elements_content)
            .contentColorRes(R.color.textColorPrimary)
            .positiveText(R.string.positive_transaction)
            .positiveColorRes(R.color.colorAccent)
            .onPositive { dialog, _ ->
                component.presenter.onRefresh()
                dialog.dismiss()
                pendingDialog = null
            }
            .negativeText(R.string.status_change_failed_cancel)
            .negativeColorRes(R.color.textColorPrimaryDisabled)
            .build()
        pendingDialog?.show()
    }

    /**
     * The single slot for the status-failure, loss-reason and delete dialogs. The loss-reason
     * methods return early while an uncancelled dialog is stored here.
     */
    private var pendingDialog: com.afollestad.materialdialogs.MaterialDialog? = null

    /**
     * Passed to changeTagName to decide which filter names appear as tags: the name Active and the
     * empty name are rejected, all others pass. Example: "Hot" is shown.
     */
    private object TagVisibilityFilter : ((String) -> Boolean) {

        override fun invoke(tagName: String): Boolean {
            return tagName != "Active" && tagName != ""
        }
    }

    fun updateSearchTags(filtersContainer: FiltersContainer) {
        searchView.changeTagName(filtersContainer, TagVisibilityFilter)
    }

    /**
     * Builds the Dagger component from the hosting activity's component cast to AppComponent, with
     * a fresh LeadsPipelineModule.
     */
    override fun createComponent(): LeadsPipelineComponent {
        val activity = activity as InjectableActivity?
        return DaggerLeadsPipelineComponent.builder()
            .activityComponent(activity?.component as AppComponent?)
            .leadsPipelineModule(LeadsPipelineModule())
            .build()
    }

    /**
     * Without a typed query and with default filters, the search view is cancelled. The panel is
     * then marked hidden in the view model. If the container is not already gone, it is hidden,
     * and 500 ms later the filter button and navigation are restored.
     */
    override fun hideFilter() {
        val model = viewModel
        if (model != null && model.filtersContainer != null) {
            // A typed query keeps the search active
            if (searchView.query == null || searchView.query.isEmpty()) {
                if (viewModel.filtersContainer.isDefault()) {
                    searchView.cancel()
                }
            }
            viewModel.isFilterVisible = false
        }
        if (filterContainer.visibility != View.GONE) {
            super.hideFilter()
            searchContainerController.filterButton.postDelayed({ hideFilterDone() }, 500L)
        }
    }

    private fun hideFilterDone() {
        restoreFilterVisibility()
    }

    /**
     * The filter button is hidden when the view model's pipeline id is "all" and shown otherwise;
     * navigation and the drawer are re-enabled in both cases. Example: pipeline id "all" keeps the
     * button hidden.
     */
    private fun restoreFilterVisibility() {
        val b = "all" != viewModel?.pipelineId
        setFilterButtonVisible(b)
        setNavigationEnabled(true)
    }

    /**
     * The sheet collapses as the 500 ms hide animation starts, and the blackout is set to GONE
     * only when the animation ends, so it fades rather than vanishing.
     */
    private fun onBlackoutClicked(it: View) {
        val animation = AnimationHelper.createHideAnimation(500)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation1: Animation) {
                blackout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation1: Animation) {
                bottomSheet.collapseBottomSheet()
            }
        })
        blackout.startAnimation(animation)
    }

    private fun onBottomSheetTouch(it: View, motion: MotionEvent): Boolean {
        return true
    }

    /**
     * Expanding the sheet shows the blackout with a 500 ms show animation; tapping the blackout
     * reverses both.
     */
    private fun onBottomSheetOpenClicked(it: Any) {
        bottomSheet.expandBottomSheet()

        blackout.visibility = View.VISIBLE
        blackout.setAnimation(AnimationHelper.createShowAnimation(500))
    }

    override fun onLeadRemoved(i1: Int) {
    }

    override fun showLoading() {
        super.showLoading()
    }

    /**
     * The clear button shows only when the query has text; TextUtils.isEmpty treats null the same
     * as an empty query.
     */
    override fun onQueryChanged(query: String) {
        val style = searchView.style
        if (TextUtils.isEmpty(query)) {
            style.setClearButtonVisibility(View.GONE)
        } else {
            style.setClearButtonVisibility(View.VISIBLE)
        }
    }

    /**
     * Redraws the tags first, then puts the view model's query back into the search field and
     * updates the clear button to match it.
     */
    override fun setFilters(filtersContainer: FiltersContainer) {
        updateSearchTags(filtersContainer)
        viewModel?.let {
            val query = it.query
            searchView.setText(query)
            onQueryChanged(query)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; its state comes from the presenter and view
         * model.
         */
        fun newInstance(): LeadsPipelineFragment {
            return LeadsPipelineFragment()
        }
    }
}
