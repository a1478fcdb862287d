/*
 * Shows a paged, filterable list of super-log events and keeps it in step with filter changes,
 * newly arriving events and a statistic value from the repository. The base-class data object
 * holds the filters container, list, statistic and flags that every method reads or writes.
 * listStore pushes filter containers in, the repository pushes new events and statistics, and
 * fetchPage, fetchFiltered and fetchAll supply the load streams. Three subscriptions live in one
 * CompositeSubscription, which is rebuilt in onCreate and reloadIfVisible and cleared in
 * onDestroy. A flag set on reload makes the next showFilters request fresh customer periods, which
 * end up in listStore.
 */
package caltarex.superlog2

import android.os.Bundle
import caltarex.network.CustomersPeriodsRepository
import app.customers.CustomersFilterModel
import app.filtermodel.FilterField
import caltarex.filters.FilterItemsBuilder
import app.dashboard.filters.FilterDashboardController
import app.list.presentation.ListPresenter
import app.lead.model.LeadsQuery
import app.navigation.BaseRouter
import app.navigation.FragmentNavigator
import caltarex.superlogdetail.SuperLogDetailView
import app.companies.CompanyFilters
import app.events.SuperLogEventsUseCase
import app.tags.TagsInteractor
import app.tagmapping.TagMapper
import app.network.rx.RxTransformers
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.viewmodel.SuperLogListViewModel

class SuperLogListPresenter(
    private val superLogListRepository: SuperLogEventsUseCase,
    private val tagsInteractor: TagsInteractor,
    private val tagsModelMapper: TagMapper,
    filterService: FilterDashboardController,
    filterItemsBuilder: FilterItemsBuilder,
    accountChangedHandler: AccountChangedHandler,
    router: FragmentNavigator,
    private val customersPeriodsRepository: CustomersPeriodsRepository
) : ListPresenter<SuperLogDetailViewModel, CompanyFilters, SuperLogListViewModel, SuperLogDetailView, BaseRouter>(
    tagsInteractor,
    tagsModelMapper,
    filterService,
    filterItemsBuilder,
    accountChangedHandler,
    router
), SuperLogListView {

    /**
     * Holds the filter, customers-filter and new-event subscriptions; clear() unsubscribes all of
     * them but leaves the container reusable for the next refreshSubscriptions.
     */
    private val subscriptions: rx.subscriptions.CompositeSubscription = rx.subscriptions.CompositeSubscription()
    override fun getTagQuery(): String = "leads"

    /**
     * showFilters pushes true here only when needUpdateCustomersFilter was set;
     * customersFilterSubscription listens to it.
     */
    private val customersFilterUpdates = caltarex.rj0.b.i1<Boolean>()

    override fun restoreState(state: Bundle?, arguments: Bundle?) {}
    override fun isFilterEmpty(): Boolean = false

    private fun onFiltersContainerLoaded(filtersContainer: CompanyFilters) {
        // resetNextLink runs before the new container is stored and getData is called, the same
        // step fetchFiltered and fetchAll take before loadEvents(query).
        superLogListRepository.resetNextLink()
        data.filtersContainer = filtersContainer
        view.refresh()
        getData()
    }

    // New events are only prepended while no filter is applied.
    private fun onDetailAdded(detailViewModel: SuperLogDetailViewModel?) {
        // A null item is dropped, and so is any item arriving while
        // data.filtersContainer.isFiltered.
        if (detailViewModel == null || data.filtersContainer.isFiltered) {
            return
        }
        // Statistic and list move together: with statistic 5, a new event makes it 6 and puts the
        // event at index 0 of list.
        data.apply {
            statistic += 1
            list.add(0, detailViewModel)
        }
        view?.addDetail(detailViewModel)
    }

    /**
     * Each container emitted by listStore.companyFilterSubject reaches onFiltersContainerLoaded;
     * errors reach ignoreError, whose body is empty, so a failure here is neither shown nor
     * logged.
     */
    private fun subscribeToFilters(): caltarex.zi0.m =
        listStore.companyFilterSubject
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0({ filtersContainer -> onFiltersContainerLoaded(filtersContainer) }, { ignoreError(it) })

    private fun ignoreError(it: Throwable) {}

    /**
     * Clearing first means a repeat call from reloadIfVisible replaces the two subscriptions
     * instead of doubling them; it also drops the subscribeToUpdates subscription, which is why
     * both callers add it again right after.
     */
    private fun refreshSubscriptions() {
        subscriptions.clear()
        subscriptions.addAll(
            subscribeToFilters(),
            customersFilterSubscription()
        )
    }

    /**
     * Failures go through handleError to onError, unlike the filter streams, whose errors are
     * swallowed.
     */
    private fun subscribeToUpdates(): caltarex.zi0.m =
        superLogListRepository.observeNewEvents()
            .i(RxTransformers.applySchedulers())
            .z0({ item -> onDetailAdded(item) }, { handleError(it) })

    override fun removeFilterField(filterField: FilterField<*>) {
        // The field is switched off in listStore, then filterItems is rebuilt from the container
        // already in data; data.filtersContainer itself is not replaced here.
        listStore.updateFilter(filterField, false)
        val filtersContainer: CompanyFilters = data.filtersContainer
        data.filterItems = pager.build(filtersContainer)
        view.refresh()
    }

    private fun handleError(error: Throwable) {
        onError(error)
    }

    /**
     * The lambda stores every value in data.statistic and returns it unchanged, so later
     * increments in onDetailAdded start from the latest repository value.
     */
    override fun observeStatistic(): caltarex.zi0.e<Long> =
        superLogListRepository.statisticObservable
            .X { statistic -> updateStatistic(statistic) }
            .i(RxTransformers.applySchedulers())

    private fun updateStatistic(statisticValue: Long): Long {
        data.statistic = statisticValue
        return statisticValue
    }

    /**
     * Calls loadEvents without a query and without resetNextLink, unlike fetchFiltered and
     * fetchAll.
     */
    override fun fetchPage(page: Int, pageSize: Int): caltarex.zi0.e<List<SuperLogDetailViewModel?>> =
        superLogListRepository.loadEvents()

    override fun fetchFiltered(query: LeadsQuery): caltarex.zi0.e<List<SuperLogDetailViewModel?>> {
        superLogListRepository.resetNextLink()
        return superLogListRepository.loadEvents(query)
    }

    override fun reloadIfVisible() {
        super.reloadIfVisible()
        // The flag defers the customers-periods reload until the next showFilters; the repository
        // refresh and the subscription rebuild come after the base class has run.
        data.needUpdateCustomersFilter = true
        superLogListRepository.refreshEvents()
        refreshSubscriptions()
        subscriptions.add(subscribeToUpdates())
    }

    override fun onDestroy() {
        // Unsubscribing before the base teardown stops the streams from calling onDetailAdded or
        // onFiltersContainerLoaded afterwards.
        subscriptions.clear()
        super.onDestroy()
    }

    override fun bindStores(filterService: FilterDashboardController, filterItemsBuilder: FilterItemsBuilder) {
        // A fresh SuperLogListViewModel replaces any earlier data; filtersContainer and
        // filterItems both come from the controller's current companyFilter.
        data = SuperLogListViewModel()
        data.filtersContainer = filterService.companyFilter
        data.filterItems = filterItemsBuilder.build(filterService.companyFilter)
    }

    override fun unlinkModel(model: SuperLogDetailViewModel) {
        // The chosen model is stored on the repository before router.goBack(), so it is already
        // set when the previous screen is returned to.
        superLogListRepository.currentModel = model
        router.goBack()
    }

    override fun fetchAll(): caltarex.zi0.e<List<SuperLogDetailViewModel?>> {
        superLogListRepository.resetNextLink()
        // The query carries the current search text and filter from data.
        val query = LeadsQuery()
        query.setQuery(data.query)
        query.setFilter(data.filter)
        return superLogListRepository.loadEvents(query)
    }

    override fun showFilters() {
        // The flag is cleared before the push, so after one reload, two showFilters calls send
        // true only once.
        if (data.needUpdateCustomersFilter) {
            data.needUpdateCustomersFilter = false
            customersFilterUpdates.onNext(true)
        }
        super.showFilters()
    }

    // Reloads the customers periods whenever an update of the customers filter is requested.
    private fun customersFilterSubscription(): caltarex.zi0.m {
        // The first lambda returns the pushed flag itself, and the second reads
        // customersPeriodsRepository.customersPeriods. This stream uses applyIoSchedulers, where
        // the others use applySchedulers, and each resulting model reaches applyCustomersFilter.
        return customersFilterUpdates
            .H { enable -> enable }
            .i(RxTransformers.applyIoSchedulers())
            .K { customersPeriodsRepository.customersPeriods }
            .z0({ model -> applyCustomersFilter(model) }, { throwable -> ignoreError(throwable) })
    }

    private fun applyCustomersFilter(model: CustomersFilterModel) {
        listStore.setListener(model)
    }

    override fun onCreate(state: Bundle?, arguments: Bundle?) {
        // Subscriptions start only after super.onCreate, in the same order that reloadIfVisible
        // uses.
        super.onCreate(state, arguments)
        refreshSubscriptions()
        subscriptions.add(subscribeToUpdates())
    }
}
