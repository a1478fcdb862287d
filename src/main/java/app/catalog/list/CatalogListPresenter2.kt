/*
 * Runs the catalog list screen: it loads the catalog list, turns a chosen catalog id into a
 * ListSource, and reacts to each source by resetting search and filters, choosing a filter
 * container and swapping in a matching CatalogListController whose list states drive the view.
 * Four subjects carry the flow: dataReadySubject starts a catalog load, catalogStateSubject
 * carries every catalog switch to onCatalogStateChanged, filterVisibleSubject triggers reloads of
 * the current controller, and intentSubject feeds view intents to onIntentReceived. onCreate must
 * run first, because it builds the view model these handlers read and registers their
 * subscriptions. Tag lists for the filter are loaded on demand through loadTags.
 */
package app.catalog.list

import android.os.Bundle
import caltarex.filters.FilterItemsBuilder
import app.catalog.view.CatalogIntent
import app.catalog.view.CatalogListView
import app.tags.TagsInteractor
import app.cardlist.ListItemsUpdateInteractor
import app.dashboard.filters.FilterDashboardController
import app.catalog.change.ChangeCatalogListener
import app.errors.ApiErrorException
import app.errors.ApiException
import app.errors.EmptyResultException
import app.errors.ServerException
import app.list.presentation.BasePresenter
import app.callback.BooleanCallback
import app.tagmapping.TagMapper
import app.entity.AccountEntity
import app.network.rx.RxTransformers
import app.catalogs.CatalogsInteractor
import app.catalog.router.CatalogRouter
import app.mainnav.MainScreenView
import app.preferences.AccountPreferenceUtils
import app.view.BaseView
import app.catalog.entity.CatalogEntity
import app.tags.TagEntity
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.tags.TagModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogNavigationItem
import java.util.Collections

class CatalogListPresenter2(
        private val tagsInteractor: TagsInteractor,
        private val tagsModelMapper: TagMapper,
        private val filterService: FilterDashboardController,
        private val filterItemsBuilder: FilterItemsBuilder,
        private val accountChangedHandler: AccountChangedHandler,
        private val catalogRouter: CatalogRouter,
        private val catalogsInteractor: CatalogsInteractor,
        private val listItemsUpdateInteractor: ListItemsUpdateInteractor,
        private val prefHelper: SharedPreferencesHelper,
        private val catalogPresenterControllerFactory: ListPresenterSelector,
        private val mainTabBarPresenter: MainScreenView,
        private val changeCatalogListener: ChangeCatalogListener,
        private val accountPreferenceUtils: AccountPreferenceUtils,
) : BasePresenter<CatalogListView, CatalogListContainerViewModel>(), CatalogListContract {
    // Each emission makes the current catalog presenter reload its list.
    private val filterVisibleSubject: caltarex.rj0.a<Boolean> = caltarex.rj0.a.j1(false)
    /**
     * Emitting true, as requestDataReady does after account changes, starts the chain in
     * observeDataReady that loads catalogs and then waits for catalog ids.
     */
    private val dataReadySubject: caltarex.rj0.a<Boolean> = caltarex.rj0.a.j1(true)
    /**
     * Every catalog switch, whether from navigation, a received catalog id or a reset, goes
     * through here to onCatalogStateChanged.
     */
    private val catalogStateSubject: caltarex.rj0.a<ListSource> = caltarex.rj0.a.i1()
    private val intentSubject: caltarex.rj0.a<CatalogIntent> = caltarex.rj0.a.i1()

    /**
     * Starts as a stub so that unsubscribe and reload have a target before the first catalog is
     * chosen; onCatalogStateChanged replaces it.
     */
    private var catalogPresenter: CatalogListController = StubMediaCatalogPresenter()
    /**
     * Subscription to the current controller's updates; it is replaced whenever the controller
     * changes, so only the active controller reaches onCatalogPresenterState.
     */
    private var stateSubscription: caltarex.zi0.m? = null
    private lateinit var viewModel: CatalogListContainerViewModel
    private var navigationSubscription: caltarex.zi0.m? = null

    override fun onCreate(savedState: Bundle?, arguments: Bundle?) {
        super.onCreate(savedState, arguments)

        // The view model is created before the subscriptions are added, because their handlers
        // read the lateinit viewModel and would fail on an uninitialized property.
        initViewModel(savedState)

        subscriptions.addAll(
                observeDataReady(),
                observeCatalogState(),
                observeFilterVisibility(),
                observeIntents(),
                observeAccountChanges()
        )
    }

    fun initViewModel(savedState: Bundle?) {
        viewModel = CatalogListContainerViewModel()
    }

    fun observeAccountChanges() =
        accountChangedHandler.observe()
                .i(RxTransformers.applySchedulers())
                .z0(::onAccountChanged, ::onAccountError)

    /**
     * The flag is not inspected: every emission from the account handler requests a fresh catalog
     * load.
     */
    private fun onAccountChanged(isChanged: Boolean) {
        requestDataReady()
    }

    private fun onAccountError(error: Throwable) {
        onError(error)
    }

    fun requestDataReady() {
        dataReadySubject.onNext(true)
    }

    fun observeCatalogState(): caltarex.zi0.m =
        catalogStateSubject
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .y0(::onCatalogStateChanged)

    /**
     * The first lambda hands each value to loadCatalogsOnChange, and the second passes the
     * resulting catalog list to observeCustomCatalogs, so a new load rebuilds the custom
     * navigation items from the latest list.
     */
    fun observeDataReady(): caltarex.zi0.m =
        dataReadySubject
            .H { it }
            .e0(rx.schedulers.Schedulers.computation())
            .F0 { loadCatalogsOnChange(it) }
            .F0 { observeCustomCatalogs(it) }
            .x0()

    fun observeFilterVisibility(): caltarex.zi0.m =
        filterVisibleSubject
            .H { it }
            .y0(::onFilterVisibilityChanged)

    private fun onFilterVisibilityChanged(visible: Boolean) {
        catalogPresenter.reload()
    }

    fun observeIntents(): caltarex.zi0.m =
        intentSubject.y0(::onIntentReceived)

    /**
     * Applies a new list source: it stores the source's id (and its type for Catalog and Media),
     * selects the matching navigation item, resets search and filters, installs a new controller
     * and refreshes the view. Contacts and Empty leave the stored catalog id unchanged.
     */
    private fun onCatalogStateChanged(state: ListSource) {
        val newCatalogId = state.getId()

        when (state) {
            is ListSource.Catalog -> {
                prefHelper.setCurrentCatalogType(state.catalogType)
                prefHelper.setCurrentCatalogId(newCatalogId)
            }
            is ListSource.Media -> {
                prefHelper.setCurrentCatalogType("media")
                prefHelper.setCurrentCatalogId(newCatalogId)
            }
            is ListSource.Companies,
            is ListSource.ContactsAndCompanies -> {
                prefHelper.setCurrentCatalogId(newCatalogId)
            }
            else -> Unit
        }

        viewModel.setCurrentCatalog(state)
        // Exactly the items whose id equals the new id become selected; with items '7' and '9' and
        // a new id '9', only '9' ends up selected.
        viewModel.allNavigationItems.forEach { item ->
            item.isSelected = item.id == newCatalogId
        }

        // The search text and the previous container's filters are cleared before a new container
        // is chosen, so nothing from the old source carries over.
        viewModel.setQuery("")
        viewModel.filtersContainer.clearFilters()

        // Contact-style sources get the contact filter, set to the source's entity type and with
        // the tag preset hidden; Media, Empty and Catalog share the catalog filter container.
        viewModel.filtersContainer = when {
            state is ListSource.Companies || state is ListSource.Contacts -> {
                filterService.getContactFilter().apply {
                    setEntityType(state.getType())
                    isShowTagPreset = false
                }
            }
            state is ListSource.ContactsAndCompanies -> {
                filterService.getContactFilter().apply {
                    setEntityType(state.getType())
                    isShowTagPreset = false
                }
            }
            state is ListSource.Media || state is ListSource.Empty || state is ListSource.Catalog ->
                filterService.getCatalogFilterContainer()
            else -> throw NoWhenBranchMatchedException()
        }

        // Filter items are rebuilt from the newly chosen container, because showFilter later
        // displays the two together.
        viewModel.filterItems = filterItemsBuilder.build(viewModel.filtersContainer)
        mainTabBarPresenter.onCatalogChanged()

        // The old controller is unsubscribed before the new one is selected, and the new
        // controller receives the view model before its updates are observed.
        catalogPresenter.unsubscribe()
        catalogPresenter = catalogPresenterControllerFactory.select(state).also {
            it.setRootViewModel(viewModel)
            stateSubscription?.unsubscribe()
            stateSubscription = it.observeUpdates().y0(::onCatalogPresenterState)
        }

        // reloadCatalogs clears the adapter and makes the new controller reload before the view is
        // rebound to the updated view model.
        reloadCatalogs()
        view.setNavigationItems(viewModel.allNavigationItems)
        view.setCatalogTitle(state.getLabel())
        view.bindViewModel(viewModel)
        view.updateTagName(viewModel.filtersContainer)
    }

    /**
     * Maps controller list states onto the view: Loading hides the empty state and shows progress,
     * Failed and Loaded hide progress, and Loaded shows the empty state only for an empty list.
     */
    private fun onCatalogPresenterState(state: CatalogListController.ListState) {
        when (state) {
            is CatalogListController.ListState.Loading -> {
                view.showEmptyState(false)
                view.showLoading()
            }
            is CatalogListController.ListState.AdapterReady -> view.setItemsAdapter(state.adapter)
            is CatalogListController.ListState.Failed -> {
                view.hideLoading()
                onError(state.error!!)
            }
            is CatalogListController.ListState.Loaded -> {
                view.showEmptyState(state.list.isEmpty())
                view.hideLoading()
            }
            is CatalogListController.ListState.Selected -> view.scrollToPosition(state.position)
            else -> Unit
        }
    }

    /**
     * For each catalog id from changeCatalogListener, the block rebuilds the custom navigation
     * items from the loaded catalogs, sets up the inner items unless isAmoChatsEnabled is set, and
     * emits a list source for that id.
     */
    private fun observeCustomCatalogs(catalogsOnline: List<CatalogEntity>): caltarex.zi0.e<String> =
        changeCatalogListener.observeCatalogId()
                .B {
                    viewModel.setCustomCatalogNavigationItems(catalogsOnline.map { CatalogNavigationItem(it.toCatalogNavigation()) })

                    if (!prefHelper.isAmoChatsEnabled) {
                        viewModel.setupInnerNavigationItems(getAccountEntity(), accountPreferenceUtils)
                    }

                    when (it) {
                        "contacts" ->
                            catalogStateSubject.onNext(ListSource.Contacts)
                        "media" ->
                            catalogStateSubject.onNext(ListSource.Media)
                        else -> {
                            // Unknown ids fall back to the first navigation item, so id '42' with
                            // items '7' and '9' selects '7'; with no items at all, a Catalog with
                            // empty strings is emitted.
                            val newCatalog = viewModel.catalogNavigationItems
                                    .firstOrNull { catalog -> catalog.id == it }
                                    ?: viewModel.catalogNavigationItems.firstOrNull()

                            catalogStateSubject.onNext(
                                    newCatalog?.item ?: ListSource.Catalog("", "", "")
                            )

                        }
                    }
                }

    /**
     * When the load fails, the handler resets the catalog state, blanks the navigation, list and
     * title, reports the error, and yields an empty catalog list in place of the result, so no
     * custom catalogs are shown.
     */
    private fun loadCatalogsOnChange(forceOffline: Boolean): caltarex.zi0.e<List<CatalogEntity>> {
        return catalogsInteractor
                .loadCatalogs()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .l0 { error: Throwable ->
                    resetCatalogState()
                    view.setNavigationItems(viewModel.allNavigationItems)
                    view.setItemsAdapter(eu.davidea.flexibleadapter.FlexibleAdapter(emptyList()))
                    view.showEmptyState(true)
                    view.setCatalogTitle("")
                    onError(error)
                    caltarex.zi0.e.U(emptyList<CatalogEntity>())
                }
    }

    /**
     * Filter visibility, filter state and query are read once before the switch, so each branch
     * tests the state as it was before the intent.
     */
    private fun onIntentReceived(intent: CatalogIntent) {
        val filterContainer = viewModel.filtersContainer
        val isFilterVisible = viewModel.isFilterVisible()
        val hasFilter = filterContainer.isFiltered
        val currentQuery = viewModel.query

        when (intent) {
            is CatalogIntent.SearchTextChanged -> {
                // Clearing a query that is already empty is ignored.
                if (intent.text.isEmpty() && currentQuery.isEmpty()) return

                viewModel.setQuery(intent.text)
                // Reloads only from three characters on, or when a non-empty query is cleared:
                // 'ab' is stored without a reload, 'abc' reloads, and going from 'abc' to ''
                // reloads, while going from 'abc' to 'ab' stores the text without a reload.
                if (intent.text.length >= 3 || (currentQuery.isNotEmpty() && intent.text.isEmpty())) {
                    reloadCatalogs()
                }
            }
            is CatalogIntent.SearchClick -> {
                // The search button opens the filter panel only when no filter is applied and the
                // panel is closed.
                if (hasFilter || isFilterVisible) return

                viewModel.setFilterVisible(true)
                view.showFilter(filterContainer, viewModel.filterItems)
            }
            is CatalogIntent.TagClick -> {
                if (isFilterVisible) return

                viewModel.setFilterVisible(true)
                view.showFilter(filterContainer, viewModel.filterItems)
            }
            is CatalogIntent.FilterResetClick -> {
                // Only the custom filter is reset; the list reloads, and the panel is closed if it
                // was open.
                filterContainer.customFilter.reset()
                reloadCatalogs()
                if (isFilterVisible) {
                    viewModel.setFilterVisible(false)
                    view.hideFilter()
                }
            }
            is CatalogIntent.SearchCloseClick -> {
                viewModel.setQuery("")
                reloadCatalogs()
            }
            is CatalogIntent.PresetClose -> {
                viewModel.setFilterVisible(false)
                view.hideFilter()
            }
            is CatalogIntent.SearchTagClose -> {
                view.updateTagName(filterContainer)
            }
            is CatalogIntent.FilterValueRequest -> {
                loadTags(intent.callback as BooleanCallback<List<TagModel>>)
            }
            is CatalogIntent.FilterChanged -> {
                // An applied filter change reloads the list and then closes the panel.
                reloadCatalogs()
                viewModel.setFilterVisible(false)
                view.hideFilter()
            }
        }
    }

    /**
     * The adapter is cleared before the reload is triggered, so the list stays empty while the
     * controller reloads.
     */
    override fun reloadCatalogs() {
        view.clearAdapter()
        filterVisibleSubject.onNext(true)
    }

    override fun onUnexpectedError(error: Throwable) {
        view?.showError(BaseView.ErrorType.GENERAL)
        view?.hideLoading()
    }

    override fun onNetworkError(error: Throwable) {
        view?.showError(BaseView.ErrorType.NO_CONNECTION)
        view?.hideLoading()
    }

    /**
     * Empty results show the empty state and a ServerException shows the no-rights view; all other
     * errors go to the base handler.
     */
    override fun onError(error: Throwable) {
        when (error) {
            is EmptyResultException -> view?.showEmptyState(true)
            is ServerException -> view?.showNoRights(true)
            else -> super.onError(error)
        }
    }

    fun onEmptyError(error: Throwable) {
        view?.showEmptyState(true)
    }

    /**
     * Selects the main tab for the source before emitting it: Contacts uses one tab, Catalog,
     * Media, Companies and ContactsAndCompanies share another, and other sources leave the tab as
     * it is.
     */
    override fun onNavigation(catalog: ListSource) {
        when (catalog) {
            is ListSource.Contacts ->
                mainTabBarPresenter.selectTab(3)
            is ListSource.Catalog,
            is ListSource.Media,
            is ListSource.Companies ->
                mainTabBarPresenter.selectTab(15)
            is ListSource.ContactsAndCompanies ->
                mainTabBarPresenter.selectTab(15)
            else -> Unit
        }

        catalogStateSubject.onNext(catalog)
    }

    /**
     * Releases the subscriptions held outside the shared subscriptions list, including the active
     * controller's own.
     */
    override fun onDestroy() {
        super.onDestroy()
        navigationSubscription?.unsubscribe()
        stateSubscription?.unsubscribe()
        catalogPresenter.unsubscribe()
    }

    /**
     * Emitting Empty runs onCatalogStateChanged with the catalog filter container; the view
     * model's list, current catalog and custom navigation items are then emptied.
     */
    fun resetCatalogState() {
        catalogStateSubject.onNext(ListSource.Empty)
        viewModel?.apply {
            clearList()
            setCurrentCatalog(ListSource.Empty)
            setCustomCatalogNavigationItems(emptyList())
        }
    }

    /**
     * Reads the 'type' filter field, defaulting to an empty string, loads tags for it, maps them
     * to TagModel and hands them to the callback; errors go to onTagsLoadError.
     */
    fun loadTags(callBack: BooleanCallback<List<TagModel>>) {
        val filter = viewModel.filter
        val catalogType = filter?.filterFieldsMap?.get("type")?.getValue()
        addSubscription(
                caltarex.zi0.e.U(catalogType as String? ?: "")
                        .F0 { type -> loadCatalogsByType(type) }
                        .X { catalogs -> tagsModelMapper.map(catalogs) }
                        .i(RxTransformers.applySchedulers())
                        .z0(
                                { tags: List<TagModel> -> deliverTags(callBack, tags) },
                                { error: Throwable -> onTagsLoadError(callBack, error) }
                        )
        )
    }

    /**
     * 'all' fetches contact and company tags, each falling back to an empty list on error, then
     * merges them and sorts by name; 'company' fetches company tags, and any other value, an empty
     * string included, fetches contact tags.
     */
    fun loadCatalogsByType(type: String): caltarex.zi0.e<out List<TagEntity>> =
            when {
                type == "all" -> {
                    caltarex.zi0.e
                            .c1(
                                    tagsInteractor.getTags("contacts")
                                            .m0 { emptyList<TagEntity>() },
                                    tagsInteractor.getTags("companies")
                                            .m0 { emptyList<TagEntity>() },
                                    { list1: List<TagEntity>, list2: List<TagEntity> -> tagsModelMapper.merge(list1, list2) }
                            )
                            .X { catalogs -> catalogs.sortCatalogsByName() }
                }

                else -> {
                    val catalogType = when (type) {
                        "company" -> "companies"
                        else -> "contacts"
                    }
                    tagsInteractor.getTags(catalogType)
                            .m0 { error -> emptyList<TagEntity>() }
                }
            }

    /**
     * Sorts in place and returns the same list; the comparison is case-sensitive, so 'Zeta' sorts
     * before 'alpha'.
     */
    private fun MutableList<TagEntity>.sortCatalogsByName(): MutableList<TagEntity> {
        Collections.sort(this) { o1, o2 -> o1.name.compareTo(o2.name) }
        return this
    }

    private fun deliverTags(callBack: BooleanCallback<List<TagModel>>, tags: List<TagModel>) {
        callBack.onResult(tags)
    }

    /**
     * An EmptyResultException completes the request with a null result; other errors are shown on
     * the view by kind, and HTTP errors appear as a toast carrying the error detail.
     */
    private fun onTagsLoadError(callBack: BooleanCallback<List<TagModel>>, throwable: Throwable) {
        when (throwable) {
            is EmptyResultException -> callBack.onResult(null)
            else -> handleError(throwable, object : BasePresenter.ErrorHandler {
                override fun onNetworkError(throwable: Throwable) {
                    view.showError(BaseView.ErrorType.NO_CONNECTION)
                }

                override fun onCustomError(throwable: Throwable) {
                    view.showError(BaseView.ErrorType.GENERAL)
                }

                override fun onUnexpectedError(throwable: Throwable) {
                    view.showError(BaseView.ErrorType.GENERAL)
                }

                override fun onServerError(throwable: ApiException) {
                }

                override fun onHttpError(parseError: ApiErrorException) {
                    showCustomError(parseError.getError().getDetail())
                }

                private fun showCustomError(errorMessage: String?) {
                    val errorType = BaseView.ErrorType.TOAST
                    // The message is stored on the TOAST error type itself before that type is
                    // shown.
                    errorType.setError(errorMessage)
                    view.showError(errorType)
                }
            })
        }
    }

    override fun isAmoChatsEnabled(): Boolean = prefHelper.isAmoChatsEnabled

    /**
     * True when any filter is applied or the query has non-whitespace text; a query of only two
     * spaces does not count.
     */
    override fun isFiltered(): Boolean =
            viewModel.filtersContainer.isFiltered || !viewModel.query.isBlank()

    /**
     * Intents pass through intentSubject, so they are handled by onIntentReceived, which is
     * subscribed in onCreate.
     */
    override fun dispatchIntent(intent: CatalogIntent) {
        intentSubject.onNext(intent)
    }

    fun getAccountEntity(): AccountEntity = errorLogger.cache

    override fun onApiError(error: ApiException) {
        super.onApiError(error)
    }
}
