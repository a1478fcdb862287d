/*
 * Presents a task board split into status columns (completed, overdue, today, future) and loads
 * each column's tasks in pages of 25. Each page comes from TasksRepository, zipped with the
 * current account and merged through CacheStore. It is then transformed by Analytics and mapped by
 * TaskCreator into DueFlexibleItemViewModel items, which are written into the StatusEntity objects
 * of the PipelinesEntity reached through lastStrategyValue. Changes are announced by pushing
 * clear, create, refresh or load-more strategy objects, and callers get results by switching to
 * pipelineObservable. A pipeline must be built with applyInitPipeline before any load, because
 * every load reads and writes those status entities; loadPipeline does this when no strategy is
 * set, and every account change rebuilds it.
 */
package app.tasks.pipeline

import app.account.AccountRepository
import app.dashboard.filters.FilterDashboardController
import app.day.DayTasks
import app.due.TaskCreator
import app.entity.AccountEntity
import app.exceptions.NoContentException
import app.filtermodel.Filter
import app.login.LoginInteractor
import app.analytics.Analytics
import app.cache.CacheStore
import app.multiactions.MultiactionsInteractor
import app.multiactions.MultiactionsUtils
import app.notes.CreateAndUpdateNotesInteractor
import app.pipeline.BasePipelinePresenter
import app.status.ChangeStatusBus
import app.lead.model.LeadsQuery
import app.network.rx.RxTransformers
import app.status.PipelinesEntity
import app.status.StatusEntity
import app.status.StatusType
import app.strategy.ClearPipelineStrategy
import app.strategy.CreatePipelineStrategy
import app.strategy.LoadMorePipelineStrategy
import app.strategy.PipelineStrategy
import app.strategy.RefreshPipelineStrategy
import app.task.TaskViewModel
import app.filters.TaskFilters
import app.chat.icons.DimensionUtils2
import app.chat.icons.ResourceUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

import com.zalravo.prototype.data.repository.tasks.TasksRepository
import com.zalravo.prototype.domain.exceptions.NoMoreContentException
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel
import com.obviren.mobile.R

class TasksPipelinePresenter(
    accountCurrentInteractor: AccountRepository,
    loginInteractor: LoginInteractor,
    filterService: FilterDashboardController,
    noteModelToDueViewModelMapper: TaskCreator,
    changeStatusObservable: ChangeStatusBus,
    multiactionsInteractor: MultiactionsInteractor,
    modelListMapper: Analytics,
    mapper: TaskCreator,
    createAndUpdateNotesInteractor: CreateAndUpdateNotesInteractor,
    notesMerger: CacheStore,
    tasksRepository: TasksRepository
) : BasePipelinePresenter<PipelinesEntity>(accountCurrentInteractor, multiactionsInteractor, loginInteractor, filterService, changeStatusObservable), TasksPipelineContract {

    private val noteToDueViewModelMapper: TaskCreator = noteModelToDueViewModelMapper
    private val changeStatusObservable: ChangeStatusBus = changeStatusObservable
    private val multiactionsInteractor: MultiactionsInteractor = multiactionsInteractor
    private val modelListMapper: Analytics = modelListMapper
    /**
     * Used by both getTasksListObservable and loadMore to turn each transformed task model into a
     * view model, always with the flag true.
     */
    private val dueViewModelMapper: TaskCreator = mapper
    private val createAndUpdateNotesInteractor: CreateAndUpdateNotesInteractor = createAndUpdateNotesInteractor
    /**
     * Merges each repository page with the current account into TaskViewModel items before any
     * transformation.
     */
    private val notesMerger: CacheStore = notesMerger
    private val tasksRepository: TasksRepository = tasksRepository

    /**
     * Because of switchMap, only the init for the latest account change is followed; the empty
     * subscriber means nothing reacts to the result or to errors.
     */
    init {
        // Rebuild the pipeline whenever the account changes; results and errors are ignored
        accountCurrentInteractor.getAccountChangedHandler()
            .observe()
            .switchMap { changed ->
                applyInitFromAccount(filterService)
            }
            .compose(RxTransformers.applySchedulers<Boolean>())
            .subscribe({ initialized ->
            }) { throwable ->
            }
    }
    /**
     * The custom filter is reset before applyInitPipeline pushes its clear and create strategies,
     * so the reset is done by the time the new pipeline is announced.
     */
    private fun applyInitFromAccount(filterService: FilterDashboardController): Observable<Boolean> {
        DimensionUtils2.log(this, "apply init from accountCurrentInteractor.subscribeForUpdates()")
        filterService.resetCustomFilter()
        return this.applyInitPipeline()
    }

    /**
     * Loads the first page of one status and stores it in that status. For example, an empty
     * result stores state 2, ten tasks store state 1 and set no-more-content (10 < 25), and a
     * failure stores an empty list with state 3. The error still reaches the subscriber, because
     * doOnError does not consume it.
     */
    fun getTasksByStatusId(statusId: String, offset: Int): Observable<List<DueFlexibleItemViewModel>> {
        DimensionUtils2.log(this, "getTasksByStatusId statusId = ${statusId}")
        return getTasksListObservable(statusId, offset)
            .flatMap { list ->
                DimensionUtils2.log(this, "getTasksByStatusId return CONTENT")
                // An empty list gets state 2 and a non-empty one gets state 1, so an empty column
                // is told apart from a loaded one.
                setTasksListAndLoadingState(statusId, list, if (list.isEmpty()) 2 else 1)
                // Runs after the entity is filled, so the refresh strategy carries the new list,
                // and it turns the visibility entry just set to false back to true.
                refreshStatus(statusId)
                Observable.just(list)
            }
            .doOnError { throwable ->
                throwable.printStackTrace()
                DimensionUtils2.log(this, "getTasksByStatusId return ERROR")
                // The status is cleared and given state 3 before the error propagates.
                setTasksListAndLoadingState(statusId, listOf(), 3)
            }
            .compose(RxTransformers.reAuth<List<DueFlexibleItemViewModel>>(this.loginInteractor))
    }

    /**
     * Builds the status-specific query from the task filter, loads one page and maps every item to
     * a view model. NoContentException becomes an empty list, so getTasksByStatusId records state
     * 2 instead of the error state 3.
     */
    fun getTasksListObservable(statusId: String, offset: Int): Observable<List<DueFlexibleItemViewModel>> {
        DimensionUtils2.log(this, "getTasksListObservable statusId = ${statusId}")

        return loadTasks(filterService.taskFilter.queryFor(statusId), offset)
            .map { list ->
                modelListMapper.transformList(list)
            }
            .flatMapIterable { modelList ->
                modelList
            }
            .map { model ->
                dueViewModelMapper.toDueViewModel(model, true)
            }
            .toList()
            .onErrorResumeNext {
                if (it is NoContentException) {
                    DimensionUtils2.log(this, "getTasksListObservable THROWABLE NoContentException return empty")
                    Observable.just(listOf())
                } else {
                    DimensionUtils2.log(this, "getTasksListObservable THROWABLE return THROWABLE")
                    Observable.error(it)
                }
            }
            .compose(RxTransformers.reAuth<List<DueFlexibleItemViewModel>>(this.loginInteractor))
    }

    /**
     * zip waits for both the page and the current account before merging. The page size is fixed
     * at 25, and offset is the number of tasks already held (0 for a first load).
     */
    fun loadTasks(filter: LeadsQuery, offset: Int): Observable<List<TaskViewModel>> {
        return Observable.zip(
            this.tasksRepository.getTasksByOffset(25, offset, filter),
            this.accountCurrentInteractor.getAccountCurrent()
        ) { list, account ->
            mergeNotesForStatus(list, account)
        }
    }

    /**
     * Replaces a status's task list and resets its loading flags. If the status id is unknown,
     * only the visibility map entry is written.
     */
    fun setTasksListAndLoadingState(statusId: String, tasks: List<DueFlexibleItemViewModel>, state: Int) {
        DimensionUtils2.log(this, "setTasksListAndLoadingState statusId = ${statusId}, tasks.size = ${tasks.size}, state = ${state}")
        val pipelines: PipelinesEntity = this.lastStrategyValue.pipelinesEntity
        val entity = pipelines.getStatus(statusId)
        (pipelines.statusVisibility as MutableMap<String, Boolean>).put(statusId, false)
        if (entity != null) {
            entity.setEntities(tasks)
            entity.setState(state)
            // Cleared first so that a reload returning a full page removes an end-of-list flag
            // left by an earlier shorter page.
            entity.setNoMoreContent(false)
            entity.setLoadingMore(false)
            entity.setLoading(false)
            // Identity comparison, as in the original
            if (entity.id !== StatusType.OVERDUE.toString()) {
                entity.setVisible(true)
            } else {
                // The overdue column stays visible only while it has tasks; every other status
                // becomes visible after a load.
                entity.setVisible(!tasks.isEmpty())
            }
            // A page shorter than the page size means the server has nothing further. For example,
            // 25 tasks keep load-more possible, and 24 tasks end it.
            if (tasks.size < 25) {
                DimensionUtils2.log(this, "setTasksListAndLoadingState statusId = ${statusId}, isNoMoreContent = true")
                entity.setNoMoreContent(true)
            }
        }
    }

    /**
     * Switches the current status and then reloads every eligible status through getTasks. Each
     * loaded list maps to one true, or to a single true when nothing qualified, and results are
     * observed on the main thread.
     */
    override fun changeCurrentStatus(id: String): Observable<Boolean> {
        DimensionUtils2.log(this, "changeCurrentStatus, id = ${id}")
        lastStrategyValue?.pipelinesEntity?.setCurrentStatus(id)
        return getTasks()
            .map { list -> true }
            .compose(RxTransformers.applyIoSchedulers<Boolean>())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Three date-range statuses with empty color strings, separate from the four statuses that
     * buildInitPipeline places on the board.
     */
    override fun buildDefaultStatuses(): List<StatusEntity> {
        return listOf(
            StatusEntity(
                StatusType.IN_TWO_DAYS,
                ResourceUtils.getString(R.string.in_two_days),
                ""
            ), StatusEntity(
                StatusType.NEXT_WEEK,
                ResourceUtils.getString(R.string.next_week),
                ""
            ),
            StatusEntity(
                StatusType.NEXT_MONTH,
                ResourceUtils.getString(R.string.next_month),
                ""
            )
        )
    }

    /**
     * Converts the note with Analytics.transform and saves it as a one-element batch, returning
     * whatever strings the interactor emits.
     */
    override fun createNote(noteModel: NoteModel): Observable<String> {
        val dueModel = modelListMapper.transform(noteModel)
        return createAndUpdateNotesInteractor.createOrUpdateNotes(listOf(dueModel))
    }

    /**
     * Passes the range query straight to the repository, adding re-authentication.
     */
    override fun getLimitedTasksPerDay(
        filter: LeadsQuery,
        from: Long,
        to: Long
    ): Observable<List<DayTasks>> {
        return tasksRepository.getLimitedTasksPerDay(filter, from, to)
        .compose(RxTransformers.reAuth(loginInteractor))
    }

    /**
     * A null id is loaded as "". After that status reloads, every other status that still holds
     * one of the returned items is reloaded too, and each emission finally switches to
     * pipelineObservable.
     */
    override fun loadTasksForStatus(statusId: String?): Observable<PipelineStrategy<PipelinesEntity?>> {
        DimensionUtils2.log(this, "update, id = ${statusId}")
        return getTasksByStatusId(statusId ?: "", 0)
            .switchMap { list ->
                // Reload every other status that holds one of the updated tasks
                val observableList = ArrayList<Observable<List<DueFlexibleItemViewModel>>>()
                // Read after the first reload has replaced the entities of statusId, which the
                // loop skips anyway; contains relies on the view models' equals.
                val statuses = lastStrategyValue?.pipelinesEntity?.statuses
                if (statuses != null) {
                    for (status in statuses) {
                        val id = status.id
                        if (id != statusId) {
                            for (model in list) {
                                if (status.entities.contains(model)) {
                                    observableList.add(getTasksByStatusId(id, 0))
                                    break
                                }
                            }
                        }
                    }
                }
                // When no other status holds an updated task, an empty list is emitted, as in
                // getTasks, so the next switchMap still reaches pipelineObservable.
                if (observableList.isEmpty()) Observable.just(listOf<DueFlexibleItemViewModel>())
                else Observable.from(observableList).flatMap { observable -> observable }
            }
            .switchMap { list -> pipelineObservable }
            .compose(RxTransformers.applyIoSchedulers<PipelineStrategy<PipelinesEntity?>>())
            .compose(RxTransformers.reAuth<PipelineStrategy<PipelinesEntity?>>(this.loginInteractor))
    }

    /**
     * Stores the filter key and filter. Every status that has an entry in the task filter's
     * visibility map is then flagged for refresh, taken out of the loading state and shown or
     * hidden by that entry; statuses without an entry are left unchanged. Clearing the loading
     * flag lets getTasks pick the status up again, since it skips statuses that are loading.
     */
    override fun setFilter(filterKey: String?, filter: Filter?) {
        DimensionUtils2.log(this, "setFilter")
        this.filterHolder.setFilterKey(filterKey)
        this.filterHolder.setCurrentFilter(filter)
        val statusVisibilityMap: Map<String, Boolean>? = this.filterService?.getTaskFilter()?.getStatusVisibilityMap()
        if (lastStrategyValue != null) {
            val pipelines: PipelinesEntity? = lastStrategyValue?.pipelinesEntity
            val statuses = pipelines?.statuses
            if (statuses != null) {
                for (next in statuses) {
                    val bool = statusVisibilityMap?.get(next.id)
                    if (bool != null) {
                        next.setNeedsRefresh(true)
                        next.setLoading(false)
                        next.setVisible(bool)
                    }
                }
            }
        }
    }

    /**
     * useCachedPipeline is a one-shot flag: when set, it is cleared and the existing pipeline
     * stream is returned without loading anything.
     */
    override fun loadPipeline(): Observable<PipelineStrategy<PipelinesEntity?>> {
        DimensionUtils2.log(this, "loadPipeline ${useCachedPipeline}")
        return if (!useCachedPipeline) {
            Observable.just(true)
                .switchMap { value ->
                    DimensionUtils2.log(this, "LOAD VALUE ${strategy} ${lastStrategyValue}")
                    // Runs at subscription time, so a missing strategy leads to building the
                    // pipeline before the tasks are fetched.
                    if (strategy == null) applyInitPipeline().switchMap { initialized -> getTasks() } else getTasks()
                }
                .compose(RxTransformers.reAuth<List<DueFlexibleItemViewModel>>(this.loginInteractor))
                .switchMap { list -> pipelineObservable }
                .compose(RxTransformers.applyIoSchedulers<PipelineStrategy<PipelinesEntity?>>())

        } else {
            // Reset here so that only the next call after the flag was set skips loading.
            useCachedPipeline = false
            pipelineObservable
        }
    }

    /**
     * Each filter emission is also applied through setFilter with an empty key, which updates
     * status visibility as a side effect of observing.
     */
    override fun getFiltersContainer(): Observable<TaskFilters?> {
        return this.filterService.taskFilterSubject
            .map { taskFilters ->
                setFilter("", taskFilters.currentFilter)
                taskFilters
            }
    }

    /**
     * Loads one page of 25 tasks within the from/to range starting at offset, merged with the
     * current account in the same way as loadTasks.
     */
    override fun getTasksPageByDay(
        filter: LeadsQuery,
        offset: Int,
        from: Long,
        to: Long
    ): Observable<List<TaskViewModel>> {
        return (Observable
            .zip(
                tasksRepository.getTasksByDay(
                    25,
                    offset,
                    filter,
                    from,
                    to
                ),
                accountCurrentInteractor.getAccountCurrent()
            ) { list, account ->
                mergeNotesForDay(list, account)
            })
            .compose(RxTransformers.reAuth(loginInteractor))
    }

    /**
     * Appends the next page to a status. A null or empty id yields an empty stream that completes
     * at once, although the query is still built first. The offset equals the number of tasks
     * already held, so a status holding 25 tasks asks for offset 25. Results arrive only through
     * the pushed load-more strategy.
     */
    override fun loadMore(statusId: String?): Observable<Void?> {
        DimensionUtils2.log(this, "loadMore statusId: ${statusId}")
        val queryForStatus: LeadsQuery = filterService.taskFilter.queryFor(statusId)
        return if (!statusId.isNullOrEmpty()) {
            val offsetByStatusId = getOffsetByStatusId(statusId)
            DimensionUtils2.log(this, "loadMore, offset = ${offsetByStatusId}")
            // Null pages are dropped before mapping.
            loadTasks(queryForStatus, offsetByStatusId)
                .filter { tasksViewModels -> tasksViewModels != null }
                .map { notes -> modelListMapper.transformList(notes) }
                .flatMapIterable { items -> items }
                .map { taskCardModel ->
                    dueViewModelMapper.toDueViewModel(
                        taskCardModel,
                        true
                    )
                }
                .toList()
                .onErrorResumeNext { throwable ->
                    if (throwable is NoContentException || throwable is NoMoreContentException) {
                        // An end-of-data error becomes an empty page, and addEntitiesToStatus then
                        // marks the status as finished because 0 < 25.
                        Observable.just(ArrayList<DueFlexibleItemViewModel>())
                    } else {
                        Observable.error(throwable)
                    }
                }
                .map { models ->
                    DimensionUtils2.log(this, "loadMore map, dues.size = ${models?.size}")
                    // A successful page, even an empty one, is appended with state 1.
                    addEntitiesToStatus(statusId, models, 1)
                    models
                }
                .doOnError { throwable ->
                    DimensionUtils2.log(this, "loadMore error")
                    // On failure nothing is appended, but the status gets state 3 and a load-more
                    // strategy is still pushed before the error continues.
                    addEntitiesToStatus(
                        statusId,
                        listOf(),
                        3
                    )
                }
                .switchMap { models ->
                    pipelineObservable
                }
                .compose(RxTransformers.applyIoSchedulers<PipelineStrategy<PipelinesEntity?>>())
                .compose(RxTransformers.reAuth<PipelineStrategy<PipelinesEntity?>>(this.loginInteractor))
                // Results are delivered through the pipeline strategies, so nothing is emitted here
                .switchMap { pushed ->
                    Observable.empty<Void?>()
                }
        } else Observable.empty()
    }

    /**
     * Returns null when no status is checked. Otherwise it returns the parameters built from
     * filterHolder, filled with the current pipeline and the checked and excluded ids.
     */
    override fun getFilterParams(
        checkedStatuses: List<String?>,
        excludedLeads: List<String?>
    ): Map<String?, Any?>? {
        val pipelines = strategyHolder.getStrategy().pipelinesEntity
        var map: Map<String?, Any?>? = null
        if (checkedStatuses.isNotEmpty()) {
            map = MultiactionsUtils.createParams(filterHolder)
            MultiactionsUtils.fillParams(
                map,
                pipelines,
                checkedStatuses,
                excludedLeads
            )
        }
        return map
    }

    /**
     * Appends models to a status's existing list and announces the change with a
     * LoadMorePipelineStrategy for that status id. For example, 25 held plus 7 new gives 32 and
     * sets no-more-content because 7 < 25. If the status is not found, nothing is changed or
     * pushed.
     */
    fun addEntitiesToStatus(statusId: String, models: List<DueFlexibleItemViewModel>, state: Int) {
        DimensionUtils2.log(this, "addEntities, statusId = ${statusId}, models.size = ${models.size}, state = ${state}")
        val statusById = lastStrategyValue.pipelinesEntity.getStatus(statusId)
        if (statusById != null) {
            val list = statusById.entities
            DimensionUtils2.log(this, "status.entityList.size before = ${list?.size}")
            list.addAll(models)
            DimensionUtils2.log(this, "status.entityList.size after = ${list.size}")
            if (models.size < 25) {
                statusById.setNoMoreContent(true)
            }
            statusById.setState(state)
            strategy = LoadMorePipelineStrategy<PipelinesEntity>()
            strategy?.setPipelinesEntity(lastStrategyValue?.pipelinesEntity)
            (strategy as LoadMorePipelineStrategy<*>).setStatusId(statusId)
            pushStrategy(strategy)
        }
    }

    /**
     * Does its work when it is called, not on subscription. It pushes a clear strategy and then a
     * create strategy for the same fresh pipeline, and the returned Observable only signals
     * completion. The order matters: consumers see the old board cleared before the new one is
     * created.
     */
    fun applyInitPipeline(): Observable<Boolean> {
        DimensionUtils2.log(this, "applyInitPipeline")

        val pipelines = buildInitPipeline()
        strategy = ClearPipelineStrategy<PipelinesEntity>()
        strategy?.setPipelinesEntity(pipelines)
        DimensionUtils2.log(this, "PIPELINE PUSH CLEAR STRATEGY INIT ${strategy}")
        pushStrategy(strategy)
        strategy = CreatePipelineStrategy<PipelinesEntity>()
        strategy?.setPipelinesEntity(pipelines)
        // Index 1 is the second status; with the list from buildInitPipeline, that is the overdue
        // status, which becomes the current one.
        val id = pipelines?.statuses?.get(1)?.id
        if (id != null) {
            strategy?.pipelinesEntity?.setCurrentStatus(id)
        }
        DimensionUtils2.log(this, "PIPELINE PUSH CREATE STRATEGY INIT ${strategy}")
        pushStrategy(strategy)
        return Observable.just(true)
    }

    /**
     * The order of the list matters, because applyInitPipeline picks the status at index 1.
     * Completed and overdue start hidden, while today and future keep the default visibility of
     * StatusEntity.
     */
    fun buildInitPipeline(): PipelinesEntity {
        DimensionUtils2.log(this, "buildInitPipeline")

        val tmpStatuses = listOf(
            StatusEntity(
                StatusType.COMPLETED,
                ResourceUtils.getString(R.string.task_completed),
                ResourceUtils.getString(R.color.due_default_color)
            ).apply {
                setVisible(false);
            },
            StatusEntity(
                StatusType.OVERDUE,
                ResourceUtils.getString(R.string.tasks_overdue),
                ResourceUtils.getString(R.color.due_red)
            ).apply {
                setVisible(false);
            },
            StatusEntity(
                StatusType.TODAY,
                ResourceUtils.getString(R.string.tasks_for_today),
                ResourceUtils.getString(R.color.due_green)
            ),
            StatusEntity(
                StatusType.FUTURE,
                ResourceUtils.getString(R.string.future_tasks),
                ResourceUtils.getString(R.color.due_default_color)
            )
        )
        // The list is cast rather than copied, so setStatuses receives the same instance that
        // listOf created.
        val statuses: MutableList<StatusEntity> = tmpStatuses as MutableList<StatusEntity>
        val value = PipelinesEntity()
        value.setStatuses(statuses)
        return value
    }

    /**
     * Returns filterHolder's statuses parameter only when at least one status is checked, and null
     * otherwise.
     */
    override fun getSelectedStatuses(checkedStatuses: List<String?>): String? {
        return if (checkedStatuses.isNotEmpty()) filterHolder.getStatusesParam() else null
    }

    /**
     * Marks the status visible in the visibility map and pushes a refresh strategy for that status
     * id with the current pipeline.
     */
    fun refreshStatus(statusId: String) {
        val value = lastStrategyValue?.pipelinesEntity
        (value?.statusVisibility as MutableMap<String, Boolean>).put(statusId, true)
        strategy = RefreshPipelineStrategy<PipelinesEntity>()
        (strategy as? RefreshPipelineStrategy<*>)?.setStatusId(statusId)
        strategy?.setPipelinesEntity(value)
        DimensionUtils2.log(this, "PIPELINE PUSH REFRESH STRATEGY INIT ${strategy}")
        pushStrategy(strategy)
    }

    /**
     * Used as the load-more offset. It gives the number of tasks a status already holds, and -1
     * when there is no pipeline or the status id is unknown.
     */
    fun getOffsetByStatusId(statusId: String): Int {
        val value: PipelinesEntity? = lastStrategyValue?.pipelinesEntity
        if (value != null) {
            val byStatusId = value.getStatus(statusId)
            if (byStatusId != null) {
                return (byStatusId.entities).size
            }
        }
        DimensionUtils2.log(this, "offsetByStatusId = -1, statusId = ${statusId}")
        return -1
    }

    /**
     * Changes the current status without loading anything, unlike changeCurrentStatus.
     */
    override fun deselectStatus(id: String) {
        val value = lastStrategyValue?.pipelinesEntity
        value?.setCurrentStatus(id);
    }

    override fun getPipelinesEntity(): PipelinesEntity {
        return lastStrategyValue.pipelinesEntity
    }

    /**
     * A new empty list is returned on every call.
     */
    override fun getSelectedStatusesList(): ArrayList<String> {
        return ArrayList()
    }

    /**
     * Starts a first-page load for every status that is visible, selected and not already loading,
     * and merges the results as they arrive. The loading flag is set before the request, so a
     * second call made before the first finishes skips those statuses. It iterates over a copy of
     * the statuses list.
     */
    fun getTasks(): Observable<List<DueFlexibleItemViewModel>> {
        DimensionUtils2.log(this, "getTasks")
        val observableList = ArrayList<Observable<List<DueFlexibleItemViewModel>>>()
        val pipelines = lastStrategyValue?.pipelinesEntity
        val statuses = pipelines?.statuses?.toMutableList()
        if (statuses != null) {
            for (i in 0 until statuses.size) {
                val status = statuses[i]
                // Only when the preset key equals 1010 does the filter's own isFiltered value
                // decide; with any other key, every status is marked filtered.
                status.setFiltered(if (this.filterHolder.getCurrentFilter().presetFilterKey == 1010) this.filterHolder.getCurrentFilter().isFiltered else true)
                if (status.isVisible && !status.isLoading && status.isSelected) {
                    DimensionUtils2.log(this, "getTasks after check for add to observableList statusId: ${status.statusId}")
                    val id = status.id
                    status.setLoading(true)
                    status.setNeedsRefresh(false)
                    val tasksListObservable =
                        getTasksByStatusId(id, 0)
                    observableList.add(tasksListObservable)
                }
            }
        }
        return if (observableList.isEmpty()) {
            // One empty list is emitted when nothing qualifies, so a downstream switchMap still
            // reaches pipelineObservable.
            Observable.just(listOf())
        } else {
            Observable.from(observableList).flatMap { list -> list }
        }
    }

    /**
     * Merges with an empty third argument; mergeNotesForDay makes the same call.
     */
    private fun mergeNotesForStatus(notes: List<DueFlexibleItemViewModel>, account: AccountEntity): List<TaskViewModel> {
        return notesMerger.merge(notes, account, listOf())
    }

    private fun mergeNotesForDay(
        notes: List<DueFlexibleItemViewModel>,
        account: AccountEntity
    ):List<TaskViewModel> {
        return notesMerger.merge(notes, account, listOf())
    }

    companion object

}
