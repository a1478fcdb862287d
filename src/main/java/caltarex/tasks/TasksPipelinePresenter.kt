package caltarex.tasks

import app.callback.BooleanCallback
import app.dashboard.filters.FilterDashboardController
import app.filtermodel.Filter
import app.filters.TaskFilters
import app.pipelinemodel.PipelineSectionItem
import app.pipelinemodel.TasksSectionViewModel
import app.presenter.BasePresenter2
import app.status.PipelinesEntity
import app.strategy.ClearPipelineStrategy
import app.strategy.PipelineStrategy
import app.tasks.pipeline.TasksPipelineContract
import app.view.BaseView
import caltarex.filters.FilterItemsBuilder
import caltarex.ry.TasksPipelineView
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel
import com.zalravo.prototype.presentation.modules.task.pipeline.model.TasksPipelineViewModel
import app.account.AccountEntityRepository
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

/**
 * The tasks pipeline screen: once the task filters are there, the board of due periods loads
 * (each column's tasks from the server) and follows every pipeline the tasks data pushes; the
 * filter panel, search and column selection change what is loaded.
 */
class TasksPipelinePresenter(
    private val interactor: TasksPipelineContract,
    private val filterService: FilterDashboardController,
    val router: TasksPipelineRouter
) : BasePresenter2<TasksPipelineView> {

    private var view: TasksPipelineView? = null
    private val viewModel = TasksPipelineViewModel()
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private var pipelineSubscription: Subscription? = null
    private var contentShown = false
    private var started = false
    private var filterApplied = false
    private var hidden = false
    private val checkedSections = LinkedHashSet<Int>()

    override fun attachView(view: TasksPipelineView) {
        this.view = view
        view.setData(viewModel)
        if (!started) {
            started = true
            view.showLoading()
            subscriptions.add(interactor.getFiltersContainer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filters -> onFilters(filters) }, { this.view?.showError(BaseView.ErrorType.GENERAL) }))
        } else if (contentShown) {
            view.showContent()
        }
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        subscriptions.clear()
    }

    /** Each filters update (applied filter, reset, account data) shows in the panel and reloads the board. */
    private fun onFilters(filters: TaskFilters) {
        viewModel.filtersContainer = filters
        viewModel.flexibleFilters = ArrayList(FilterItemsBuilder().build(filters))
        view?.setFilters(filters)
        view?.updateFilters()
        loadPipeline()
    }

    /**
     * The first load shows every pipeline pushed from then on (loads, reloads, pages); later loads
     * only ask for the columns again.
     */
    private fun loadPipeline() {
        val load = interactor.loadPipeline().observeOn(AndroidSchedulers.mainThread())
        val onError: (Throwable) -> Unit = {
            view?.setSearchLoading(false)
            view?.showError(BaseView.ErrorType.GENERAL)
        }
        if (pipelineSubscription?.isUnsubscribed != false) {
            pipelineSubscription = load.subscribe({ strategy -> showPipeline(strategy) }, onError)
            subscriptions.add(pipelineSubscription)
        } else {
            subscriptions.add(load.subscribe({ }, onError))
        }
    }

    /** The columns shown are the visible statuses; the board starts on the current one. */
    private fun showPipeline(strategy: PipelineStrategy<PipelinesEntity?>) {
        val pipelines = strategy.pipelinesEntity ?: return
        if (!filterApplied) {
            // The filters came before the board existed; now its columns follow the applied filter.
            filterApplied = true
            interactor.setFilter("", filterService.taskFilter?.currentFilter)
            loadPipeline()
        }
        if (strategy is ClearPipelineStrategy<*>) {
            viewModel.sections = ArrayList()
            view?.clear()
            return
        }
        val shown = pipelines.statuses.filter { it.isVisible }
        val sections = ArrayList<PipelineSectionItem<*, *, *, *>>()
        shown.forEach { sections.add(TasksSectionViewModel(it)) }
        viewModel.sections = sections
        viewModel.initialColumn = maxOf(0, shown.indexOfFirst { it.id == pipelines.currentStatus })
        view?.setSearchLoading(false)
        if (!contentShown) {
            contentShown = true
            view?.showContent()
        } else {
            view?.updateContent()
        }
    }

    fun onSectionSelected(section: Int) {
        val status = (viewModel.sections.getOrNull(section) as? TasksSectionViewModel)?.entity ?: return
        interactor.deselectStatus(status.id)
        view?.scrollToColumn(section, true)
    }

    fun onSectionLongPressed(column: Int) {
        if (viewModel.multieditEnabled) {
            onSectionChecked(column, true)
            view?.showMultiEdit()
        }
    }

    /** The selection counts every task of the checked columns. */
    fun onSectionChecked(section: Int, checked: Boolean) {
        if (checked) checkedSections.add(section) else checkedSections.remove(section)
        viewModel.selectedCount = checkedSections.sumOf { (viewModel.sections.getOrNull(it) as? TasksSectionViewModel)?.items?.size ?: 0 }
        view?.updateSelectionCount()
        if (checkedSections.isEmpty()) view?.hideMultiEdit()
    }

    fun onSearchClick() {
        viewModel.isFilterVisible = true
        view?.focusSearch()
    }

    fun onSearchCloseClick() {
        searchQueryChanged("")
        view?.hideFilter()
    }

    fun onTagCloseClick() {
        resetFilters()
    }

    /** The panel closes with its fields' values applied, once (Cancel's close listener has applied them and hidden it). */
    fun onFilterDismissed() {
        if (viewModel.isFilterVisible) applyFilter(filterService.taskFilter?.currentFilter)
    }

    /** A field that loads its values is given those it already has (the task types come with the account's data). */
    @Suppress("UNCHECKED_CAST")
    fun <T> loadFilterValues(callBack: BooleanCallback<T>) {
        callBack.onResult(filterService.taskFilter?.filterFields?.firstOrNull { it.urlCode == "filter[task_type]" }?.value as T)
    }

    /** The filter becomes the tasks' applied one; its publication reloads the board. */
    fun applyFilter(filter: Filter?) {
        val filters = filterService.taskFilter ?: return
        filters.setCurrentFilter(filter)
        view?.hideFilter()
        view?.setSearchLoading(true)
        filterService.publishTaskFilter(filters)
    }

    fun resetFilters() {
        view?.setSearchEnabled(true)
        view?.setStateDefault(true)
        filterService.resetCustomFilter()
    }

    /** The search text narrows the applied filter's tasks. */
    fun searchQueryChanged(query: String) {
        val filters = filterService.taskFilter ?: return
        val filter = filters.currentFilter ?: return
        if (filter.query == query) return
        filter.query = query
        view?.setClearButtonVisible(query)
        view?.setSearchLoading(true)
        filterService.publishTaskFilter(filters)
    }

    fun onCalendarClick() {
        view?.navigate { router.openTasksCalendar() }
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    /** A task moved to another column from the column picker: the column shows first. */
    fun changeStatus(newStatus: String, model: DueFlexibleItemViewModel) {
        val column = viewModel.sections.indexOfFirst { (it as? TasksSectionViewModel)?.entity?.id == newStatus }
        if (column >= 0) view?.scrollToColumn(column, true)
    }

    /** The tasks of the checked columns get the chosen user as their responsible one; the board reloads. */
    fun changeResponsible(userId: String, mode: Int) {
        val notes = checkedSections.flatMap { (viewModel.sections.getOrNull(it) as? TasksSectionViewModel)?.items ?: emptyList() }
            .map { it.noteModel }
        subscriptions.add(Observable.from(notes)
            .concatMap { note ->
                note.responsibleUser = AccountEntityRepository().apply { setId(userId) }
                interactor.createNote(note)
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkedSections.clear()
                view?.hideMultiEdit()
                loadPipeline()
            }, { view?.showError(BaseView.ErrorType.GENERAL) }))
    }

    /** The chosen status's column shows. */
    fun selectStatus(statusId: String) {
        view?.hideMultiEdit()
        val column = viewModel.sections.indexOfFirst { (it as? TasksSectionViewModel)?.entity?.id == statusId }
        if (column >= 0) view?.scrollToColumn(column, true)
    }
}
