/*
 * Loads task events for single days and keeps a year-to-month-to-days index of which days have
 * tasks, pushing both into the shared data view model. Day requests from submitRequest and month
 * changes from onVisibleMonthChanged are debounced in onCreate. They then reach
 * loadTasksIfMissing, or computeMonthRange followed by loadLimitedTasksPerDay. Filter, list-item
 * and account streams also rewrite data. Every path ends with view.setData followed by a refresh
 * or notify call. The subscriptions are created in onCreate and released in onDestroy.
 */
package caltarex.tasksday

import android.os.Bundle
import android.util.Log
import caltarex.calendar.DayRequest
import app.dashboard.filters.FilterDashboardController
import caltarex.dayview.TaskEvent
import app.filters.FiltersContainer
import app.filtermodel.Filter
import caltarex.filters.DateCreateFilterItem
import caltarex.filters.FilterFieldAdapter
import caltarex.filters.FilterItemsBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.lead.model.LeadsQuery
import app.cardlist.ListItemsUpdateInteractor
import app.login.LoginInteractor
import app.analytics.Analytics
import app.notes.CreateAndUpdateNotesInteractor
import app.tasks.pipeline.TasksPipelineContract
import app.list.presentation.BasePresenter
import caltarex.rj0.a
import caltarex.routing.TasksDayRouter
import app.network.rx.RxTransformers
import app.task.TaskViewModel as Task
import caltarex.taskscalendar.TasksDayContract
import app.chat.icons.DateUtils2 as DateUtils
import app.chat.icons.DimensionUtils
import app.view.BaseView
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException
import com.zalravo.prototype.presentation.adapter.lead.flexible.filter.ExpandableLeadPropertiesItem
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.tasknew.model.TasksDayViewModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import rx.Subscription
import java.util.concurrent.TimeUnit

class TasksDayPresenter(
    private val rout: TasksDayRouter,
    private val tasksPipelineInteractor: TasksPipelineContract,
    private val filterService: FilterDashboardController,
    private val filterItemsBuilder: FilterItemsBuilder,
    private val accountChangedHandler: AccountChangedHandler,
    private val mapper: Analytics,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val listItemsUpdateInteractor: ListItemsUpdateInteractor,
    private var loginInteractor: LoginInteractor,
    private var createAndUpdateNotes: CreateAndUpdateNotesInteractor) :
    BasePresenter<TasksDayContract, TasksDayViewModel>(), TasksDayView {
    /**
     * Used only as the log tag in saveEditEvent.
     */
    private var TAG = "BasePresenterImpl"
    private var autoLoadEnabled: Boolean = false

    /**
     * The declaration sets false, but this block runs after it, so auto-load starts enabled until
     * setAutoLoadEnabled changes it.
     */
    init {
        this.autoLoadEnabled = true
    }

    /**
     * Fed by submitRequest; onCreate debounces it by 500 ms, so only the last request of a burst
     * reaches loadTasksIfMissing.
     */
    private val requestSubject: a<DayRequest> = a.i1()
    /**
     * Fed with (year, month) pairs by onVisibleMonthChanged; debounced by 1300 ms before
     * computeMonthRange reads the cache.
     */
    private var monthRangeSubject: a<Pair<Int, Int>> = a.i1()

    override fun onCreate(savedInstanceState: Bundle?, args: Bundle?) {
        super.onCreate(savedInstanceState, args)

        subscriptions.addAll(
            requestSubject.debounce(DAY_REQUEST_DEBOUNCE_DELAY, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applySchedulers())
                .subscribe { request -> loadTasksIfMissing(request.filter, request.startDate, request.endDate) },

            monthRangeSubject.debounce(MONTH_CHANGE_DEBOUNCE_DELAY, TimeUnit.MILLISECONDS)
                .map { (first, second) -> computeMonthRange(first, second, data.cacheTasksYearMonthDay) }
                .compose(RxTransformers.applySchedulers())
                .subscribe { (first, second) ->
                    if (first < second) {
                        // The range is loaded only when start is before end; computeMonthRange
                        // returns start after end when all months it walks are already cached.
                        val leadsQuery = LeadsQuery()
                        leadsQuery.setFilter(data.filter)
                        loadLimitedTasksPerDay(leadsQuery, first, second)
                    }
                })

        // These streams run for the whole screen lifetime and are ended together by
        // subscriptions.unsubscribe in onDestroy.
        subscriptions.add(subscribePipelineUpdates())
        subscriptions.add(subscribeListItemUpdates())
        subscriptions.add(subscribeAccountChanges())
    }

    override fun onDestroy() {
        super.onDestroy()

        subscriptions.unsubscribe()
    }

    override fun getRouter(): TasksDayRouter {
        return rout
    }

    override fun onError(throwable: Throwable) {
        // Connection failures get a dedicated error state; every other throwable goes to the base
        // handling.
        if (throwable is NetworkConnectionException) {
            view.showError(BaseView.ErrorType.NO_CONNECTION)
        } else {
            super.onError(throwable)
        }
    }

    override fun resetFilters() {
        // Both the standard filters and the custom filter are cleared before the unchanged model
        // is pushed to the view.
        data.filtersContainer.clearFilters()
        data.filtersContainer.customFilter.reset()
        view.setData(data)
    }

    override fun submitRequest(request: DayRequest) {
        requestSubject.onNext(request)
    }

    override fun saveEditEvent(dayViewEvent: TaskEvent) {
        val noteModel: NoteModel? = dayViewEvent.note
        // A TaskEvent without a note yields an empty list, so createOrUpdateNotes is called with
        // nothing to save; the result is only logged.
        val task: Task? = if (noteModel != null) mapper.toTask(noteModel) else null
        createAndUpdateNotes.createOrUpdateNotes(listOfNotNull(task))
            .compose(RxTransformers.applySchedulers())
            .subscribe({ result -> Log.d(TAG, "saveEditEvent: result -> $result") }, this::onError)
    }

    override fun isAutoLoadEnabled(): Boolean {
        return autoLoadEnabled
    }

    override fun setAutoLoadEnabled(isAutoLoadEnabled: Boolean) {
        autoLoadEnabled = isAutoLoadEnabled
    }

    override fun onVisibleMonthChanged(currentYear: Int, currentMonth: Int) {
        // Month changes that arrive while data is null are dropped, not queued.
        if (data != null) {
            monthRangeSubject.onNext(Pair(currentYear, currentMonth))
        }
    }
    override fun goBack() {
        rout.goBack()
    }
    /**
     * True while getLimitedTasksPerDay is in flight. Calls to loadLimitedTasksPerDay made
     * meanwhile are ignored rather than deferred.
     */
    private var isLoading = false

     fun loadTasksIfMissing(filter: Filter?, startDate: DateTime, endDate: DateTime) {
        // The interactor's filter is always reset from filterService.taskFilter.currentFilter,
        // whatever the filter argument is.
        tasksPipelineInteractor.setFilter("",  filterService.taskFilter.currentFilter)

        val utc: DateTimeZone = DateTimeZone.UTC

        // Bounds become whole UTC epoch seconds; integer division drops leftover milliseconds, so
        // 1,500 ms becomes 1 s.
        val startTimestamp = startDate.withZone(utc).millis / 1000L
        val endTimestamp = endDate.withZone(utc).millis / 1000L
        val query = filter?.let { LeadsQuery().apply { setFilter(it) } }

        // listDays is keyed by a day's start second. A day already listed is never refetched until
        // listDays is cleared.
        if (!data.listDays.contains(startTimestamp)) {
            loadEvents(query, startTimestamp, endTimestamp)
        }
    }

     /**
      * Requests page 0 only for the range. On success, mapped events are appended to data.events
      * and the day is marked loaded.
      */
     fun loadEvents(query: LeadsQuery?, startTimestamp: Long, endTimestamp: Long) {
        // The error path also adds the day to listDays, so a failed day is not retried by
        // loadTasksIfMissing either.
        subscriptions.add(
            tasksPipelineInteractor.getTasksPageByDay(query, 0, startTimestamp, endTimestamp)
                .compose(RxTransformers.applyIoSchedulers())
                .compose(RxTransformers.applyOpAfter(hideLoadingAction))
                .doOnError { throwable ->
                    data.listDays.add(startTimestamp)
                    onError(throwable)
                }
                .map { list -> list.map(mapper::toNoteModel).map(mapper::toTaskEvent)}
                .subscribe({ list ->
                    data.events.addAll(list)
                    // Marking the day after appending keeps a later request for the same start
                    // second from appending duplicates.
                    data.listDays.add(startTimestamp)
                    view.setData(data)
                    view.notifyDataChanged()
                }, this::onError))
    }

     /**
      * Merges the days that have tasks in the period into data.cacheTasksYearMonthDay, then tells
      * the view to redraw the calendar.
      */
     fun loadLimitedTasksPerDay(filter: LeadsQuery, startPeriod: Long, endPeriod: Long) {
        if (!isLoading) {
            isLoading = true
            tasksPipelineInteractor.getLimitedTasksPerDay(filter, startPeriod, endPeriod)
                .map { list ->
                    // Collects the days that have tasks, grouped by year and month
                    if (list != null) {
                        // Each item adds its day to cache[year][month], creating the missing inner
                        // map or set. For example, an item on day 14 of month 3 puts 14 into
                        // cache[year][3].
                        val cache = data.cacheTasksYearMonthDay
                        for (item in list) {
                            val date = DateTime(item.timestamp)
                            if (cache[date.year] != null) {
                                val monthDays: HashMap<Int, HashSet<Int>>? = cache[date.year]
                                if (monthDays?.get(date.monthOfYear) != null) {
                                    monthDays[date.monthOfYear]?.add(date.dayOfMonth)
                                } else {
                                    val days = HashSet<Int>()
                                    days.add(date.dayOfMonth)
                                    monthDays?.put(date.monthOfYear, days)
                                }
                            } else {
                                val monthDays: HashMap<Int, HashSet<Int>> = HashMap()
                                val days = HashSet<Int>()
                                days.add(date.dayOfMonth)
                                monthDays[date.monthOfYear] = days
                                cache[date.year] = monthDays
                            }
                        }
                    }
                    // Returns the same map mutated in place; a null list leaves it unchanged.
                    data.cacheTasksYearMonthDay
                }
                .compose(RxTransformers.applySchedulers())
                .subscribe({ indicatorDateContainer ->
                    data.cacheTasksYearMonthDay = indicatorDateContainer
                    view.setData(data)
                    view.onCalendarUpdated()
                    // isLoading is cleared on both success and error, so a failure does not block
                    // later month loads.
                    isLoading = false
                }, { throwable ->
                    isLoading = false
                    onError(throwable)
                })
        }
    }

     /**
      * With no match, appends newEvent. With a match and a completed note, remove is called with
      * newEvent and nothing is added. Otherwise oldEvent is swapped for newEvent. newEvent.note
      * must be non-null when oldEvent is non-null.
      */
     fun updateEventList(oldEvent: TaskEvent?, newEvent: TaskEvent) {
        if (oldEvent != null) {
            val noteModel: NoteModel = newEvent.note!!
            if (noteModel.isCompleted) {
                data.events.remove(newEvent)
            } else {
                data.events.remove(oldEvent)
                data.events.add(newEvent)
            }
        } else {
            data.events.add(newEvent)
        }
    }

     fun subscribeAccountChanges(): Subscription {
        return accountChangedHandler.observe()
            .compose(RxTransformers.applySchedulers())
            .subscribe({
                // listDays must be emptied, or the contains check in loadTasksIfMissing would skip
                // reloading the current day for the new account.
                data.listDays.clear()
                data.events.clear()
                loadTasksIfMissing(data.filter, DimensionUtils.getStartOfDay(data.currentDay.value), DimensionUtils.getEndOfDay(data.currentDay.value))
                view.setData(data)
                view.notifyDataChanged()
                view.refreshView()
            }, this::onError)
    }

     fun subscribeListItemUpdates(): Subscription {
        return listItemsUpdateInteractor.observeUpdates()
            .filter { listItem ->
                (listItem is NoteModel)
                    && view != null
            }
            .map { listItem -> mapper.toTaskEvent(listItem as NoteModel )}
            .compose(RxTransformers.applySchedulers())
            .subscribe({ newEvent ->
                newEvent.note?.let { newValue ->
                    val oldEvent = data.events.firstOrNull { event -> event.note?.id == newValue.id}
                    // Matching is by note id; if no event has that id, the event is appended.
                    updateEventList(oldEvent, newEvent)
                    view.updateEvent(newEvent)
                }
            }, this::onError)
    }

     fun subscribePipelineUpdates(): Subscription {
        return tasksPipelineInteractor.filtersContainer
            .map {
                // Every emission replaces data with a freshly built TasksDayViewModel, so whatever
                // the previous instance held is no longer what data refers to.
                val tasksDayViewModel = TasksDayViewModel()
                val filtersContainer = filterService.taskFilter
                tasksDayViewModel.setFiltersContainer(filtersContainer)
                tasksDayViewModel.setFilterAdapter(FilterFieldAdapter(ArrayList()))
                val filterItems: List<AbstractFlexibleItem<*>> = filterItemsBuilder.build(filtersContainer)
                tasksDayViewModel.setFilterItems(filterItems)
                // The calendar gets its own copy of the filter items, built by copyFilterItems.
                tasksDayViewModel.setCalendarFilterItems(copyFilterItems(tasksDayViewModel.getFilterItems()))
                data = tasksDayViewModel
                it
            }
            .compose(RxTransformers.applySchedulers())
            .subscribe({ filtersContainer: FiltersContainer ->
                data.setFiltersContainer(filtersContainer)
                // Before this, the container emitted by the stream replaces the one taken from
                // filterService in map.
                view.setViewModel(data)
                view.setData(data)
                view.refreshView()
            }, this::onError)
    }

     // Skips months that are already cached and extends the range over the following uncached ones, looking at four months at most
     fun computeMonthRange(currentYear: Int, currentMonth: Int, taskYearMonthDay: HashMap<Int, HashMap<Int, HashSet<Int>>>): Pair<Long, Long> {
        // Both cursors start one month before the visible month; maxDate becomes the range start
        // and minDate the end. Visible month 5 with only month 4 cached: both move to 5, then
        // minDate moves to 8. The result runs from the start of month 5 to the end of month 7. If
        // month 6 is cached, minDate stops at 6, giving month 5 only.
        var maxDate = DateUtils.getStartOfMonth(currentYear, currentMonth).minusMonths(1)
        var minDate = DateUtils.getStartOfMonth(currentYear, currentMonth).minusMonths(1)

        for (i in 0..3) {
            if (taskYearMonthDay[maxDate.year] != null && taskYearMonthDay[maxDate.year]?.get(maxDate.monthOfYear) != null) {
                maxDate = maxDate.plusMonths(1)
                minDate = minDate.plusMonths(1)
                continue
            }
            if (taskYearMonthDay[minDate.year] != null && taskYearMonthDay[minDate.year]?.get(minDate.monthOfYear) != null) {
                break
            }
            minDate = minDate.plusMonths(1)
        }
        // One millisecond before the first uncovered month start gives the last instant of the
        // range.
        minDate = minDate.minusMillis(1)
        return Pair(maxDate.millis / 1000L, minDate.millis / 1000L)
    }

     /**
      * Keeps only ExpandableLeadPropertiesItem entries, with expansion and selection flags copied.
      * Other item types are dropped; a null list gives an empty one.
      */
     fun copyFilterItems(filterItems: List<AbstractFlexibleItem<*>>?) : List<AbstractFlexibleItem<*>> {
        val newItems = ArrayList<AbstractFlexibleItem<*>>()
        filterItems?.forEach { item ->
            if (item is ExpandableLeadPropertiesItem) {
                val copyItem = ExpandableLeadPropertiesItem(item.name)
                copyItem.isExpanded = item.isExpanded
                copyItem.isSelected = item.isSelected
                item.subItems.forEach { subItem ->
                    if (subItem !is DateCreateFilterItem) {
                        // Children are the same instances as in the source item; only
                        // DateCreateFilterItem children are left out.
                        copyItem.addChild(subItem)
                    }
                }
                newItems.add(copyItem)
            }
        }
        return newItems
    }


    companion object {
        /**
         * Debounce windows in milliseconds for day requests and visible-month changes
         * respectively.
         */
        private const val DAY_REQUEST_DEBOUNCE_DELAY = 500L
        private const val MONTH_CHANGE_DEBOUNCE_DELAY = 1300L
    }
}
