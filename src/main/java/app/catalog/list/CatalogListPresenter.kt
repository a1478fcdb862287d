/*
 * Drives a paged catalog list. reload resets to page 1, builds a fresh FlexibleAdapter and
 * requests the first page from CatalogsInteractor, and the adapter's endless-scroll callback
 * requests each later page. Results and errors go to the adapter and are also pushed as ListState
 * values into updateSubject, which observeUpdates exposes. setNavigation and setRootViewModel must
 * run before reload, because reload reads the lateinit fields they set. unsubscribe cancels both
 * the pending page request and the reloads driven by model updates.
 */
package app.catalog.list

import eu.davidea.flexibleadapter.FlexibleAdapter
import caltarex.zi0.Observable
import rx.Subscription
import app.catalog.list.CatalogListController.ListState
import app.catalogs.CatalogsInteractor
import app.errors.EmptyResultException
import app.cardlist.ListItemsUpdateInteractor
import app.network.rx.RxTransformers
import app.routing.ActivityRouter
import com.zalravo.prototype.domain.exceptions.NoMoreContentException
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementViewModel
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.ProgressFlexibleItem

class CatalogListPresenter(
    private val catalogsInteractor: CatalogsInteractor,
    private val activityRouter: ActivityRouter,
    private val listItemsUpdateInteractor: ListItemsUpdateInteractor
) : CatalogListController {

    private lateinit var _catalogViewModelNavigation: ListSource.Catalog
    private lateinit var _rootViewModel: CatalogListContainerViewModel
    private lateinit var adapter: FlexibleAdapter<AbstractFlexibleItemViewModel<*>>

    /**
     * Stays 0 until the first reload. reload sets it to 1 and each onLoadMore adds one, so a value
     * of 1 marks the initial page.
     */
    private var page = 0
    private var refreshSubscription: Subscription? = null
    private var searchSubscription: Subscription? = null
    private val updateSubject = caltarex.rj0.b.i1<ListState>()

    override fun setNavigation(path: ListSource) {
        // Only ListSource.Catalog is accepted; any other subtype fails the cast with
        // ClassCastException.
        this._catalogViewModelNavigation = path as ListSource.Catalog
    }

    override fun setRootViewModel(model: CatalogListContainerViewModel) {
        this._rootViewModel = model
    }

    /**
     * For page 1 the items are also emitted as Loaded, and every page, the first included, is
     * passed to onLoadMoreComplete.
     */
    private fun onCatalogsLoaded(isInitialPage: Boolean, items: MutableList<AbstractFlexibleItemViewModel<*>>) {
        if (isInitialPage) {
            updateSubject.onNext(ListState.Loaded(items))
        }
        adapter.onLoadMoreComplete(items)
    }

    private fun onCatalogsLoadFailed(isInitialPage: Boolean, error: Throwable) {
        // Completes the load-more step with no items before any state is emitted.
        adapter.onLoadMoreComplete(emptyList())

        if (isInitialPage) {
            // On page 1 this empty Loaded follows the Loading that reload emitted, even when a
            // Failed comes next.
            updateSubject.onNext(ListState.Loaded(emptyList()))
        }

        // An empty result or the end of paging is not reported as an error
        if (error is EmptyResultException || error is NoMoreContentException) {
            return
        }

        updateSubject.onNext(ListState.Failed(error))
    }

    private fun reloadOnModelUpdate(model: BaseModel) {
        // The updated model itself is ignored, and any matching update rebuilds the list from page
        // 1.
        reload()
    }

    fun loadCatalogs(search: String) {
        // Captured before the request so the callback uses this call's page, for example 2 after
        // one scroll, even if page changes before the result arrives.
        val isInitialPage = (page == 1)

        // Cancels a request that is still pending, so only the result of the latest page or query
        // is delivered.
        searchSubscription?.unsubscribe()
        searchSubscription = catalogsInteractor.getCatalogElements(
            _catalogViewModelNavigation.getId(),
            page,
            search,
            _catalogViewModelNavigation.toCatalogEntity()
        )
            .i(RxTransformers.applySchedulers())
            .subscribe(
                { onCatalogsLoaded(isInitialPage, it) },
                { onCatalogsLoadFailed(isInitialPage, it) }
            )
    }

    private fun subscribeToUpdates() {
        // Passes isCatalogElement and the Android main-thread scheduler to the chained calls; each
        // model that reaches subscribe causes a full reload.
        refreshSubscription = listItemsUpdateInteractor.observeUpdates()
            .H { model -> isCatalogElement(model) }
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { model -> reloadOnModelUpdate(model) }
    }

    fun setupAdapter() {
        // Each reload gets a new, empty adapter, so items from the previous adapter are not
        // carried over.
        adapter = FlexibleAdapter(mutableListOf())
        adapter.setEndlessPageSize(50)
        adapter.setAnimationOnForwardScrolling(true)
        adapter.setEndlessScrollListener(
            object : FlexibleAdapter.EndlessScrollListener {
                override fun onLoadMore(i: Int, i1: Int) {
                    // The page is advanced before loading, so the first callback after a reload
                    // requests page 2.
                    setPage(getPage() + 1)
                    loadCatalogs(getRootViewModel().query)
                }

                override fun noMoreLoad(i: Int) {
                    // noop
                }
            },
            ProgressFlexibleItem()
        )

        adapter.mItemClickListener = FlexibleAdapter.OnItemClickListener { _, position -> handleItemClick(position) }
    }

    private fun handleItemClick(position: Int): Boolean {
        val item = adapter.getItem(position)
        // Returns true for any CatalogListElementViewModel, even when its model is null and a
        // Failed state is emitted instead of navigating; any other item returns false.
        if (item is CatalogListElementViewModel) {
            val catalog = item.catalogListElementModel
            if (catalog != null) {
                activityRouter.openCatalogElement(catalog, catalog.type)
            } else {
                updateSubject.onNext(ListState.Failed(Exception("Catalog model is null")))
            }

            return true
        }
        return false
    }

    fun getNavigation(): ListSource {
        return _catalogViewModelNavigation
    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getRootViewModel(): CatalogListContainerViewModel {
        return _rootViewModel
    }

    private fun isCatalogElement(model: BaseModel): Boolean {
        return model is CatalogListElementModel
    }

    override fun observeUpdates(): Observable<ListState> {
        // The lambda given here calls subscribeToUpdates, which reassigns refreshSubscription.
        return updateSubject.C { subscribeToUpdates() }
    }

    override fun reload() {
        page = 1

        // Order matters: Loading comes first, then the new adapter as AdapterReady, then the
        // request, so subscribers get the adapter before any Loaded state.
        updateSubject.onNext(ListState.Loading)
        setupAdapter()
        updateSubject.onNext(ListState.AdapterReady(adapter))

        // A Catalog with an empty id reports EmptyResultException as Failed and sends no request.
        if (_catalogViewModelNavigation.getId().isEmpty()) {
            updateSubject.onNext(ListState.Failed(EmptyResultException()))
        } else {
            loadCatalogs(_rootViewModel.query)
        }
    }

    override fun unsubscribe() {
        // Stops update-driven reloads and any pending page request.
        refreshSubscription?.unsubscribe()
        searchSubscription?.unsubscribe()
    }
}
