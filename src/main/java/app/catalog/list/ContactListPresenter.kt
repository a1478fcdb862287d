/*
 * Drives a contact and company catalog list. Callers set the navigation source and root view
 * model, subscribe to the state stream, and then call reload. Each reload builds a new
 * FlexibleAdapter, publishes it, checks account rights for the current source and fetches the
 * first result set. Endless scrolling then loads further pages through the same list subscription
 * field. Loading, adapter, first-result and failure states reach observers on one shared subject,
 * and relevant model updates trigger a full reload.
 */
package app.catalog.list

import app.chat.icons.AccountCurrentHelper
import app.query.QueryParams
import app.errors.EmptyResultException
import app.errors.ServerException
import app.contacts.ContactListItem
import app.contacts.ContactsRepository
import app.routing.ActivityRouter
import app.lead.model.LeadsQuery
import app.cardlist.ListItemsUpdateInteractor
import app.catalog.list.CatalogListController.ListState
import androidx.recyclerview.widget.RecyclerView
import com.zalravo.prototype.domain.exceptions.NoMoreContentException
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.models.contact.ContactModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.ProgressFlexibleItem

class ContactListPresenter(
    private val contactListInteractor: QueryParams,
    private val baseContactModelMapper: ContactsRepository,
    private val activityRouter: ActivityRouter,
    private val listItemsUpdateInteractor: ListItemsUpdateInteractor,
    private val accountCurrentHelper: AccountCurrentHelper
) : CatalogListController {

    /**
     * Set through setRootViewModel. fetchContacts reads its query and filter, so it must be set
     * before reload or the lateinit access throws.
     */
    private lateinit var _rootViewModel: CatalogListContainerViewModel

    /**
     * Replaced by a fresh ContactListAdapter on every reload, so an adapter taken from an earlier
     * AdapterReady state no longer receives results.
     */
    private lateinit var adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>

    private var modelsSubscription: caltarex.zi0.m? = null
    private var listSubscription: caltarex.zi0.m? = null

    /**
     * Starts as Empty, for which reload throws and isModelRelevant returns false, so setNavigation
     * must choose a source first.
     */
    private var state: ListSource = ListSource.Empty

    private val updateSubject = caltarex.rj0.b.i1<ListState>()

    val rootViewModel: CatalogListContainerViewModel
        get() = _rootViewModel

    fun getState(): ListSource = state

    /**
     * Returns true, meaning handled, only when the row is a ContactListItem holding a
     * ContactModel. Other rows return false.
     */
    private val onItemClicked: (Int) -> Boolean = { position ->
        when (val item = (adapter.getItem(position) as? ContactListItem)?.model) {
            is ContactModel -> {
                activityRouter.openContact(ContactModel(item as CompanyModel))
                true
            }
            else -> false
        }
    }

    private fun onContactsLoaded(contacts: List<eu.davidea.flexibleadapter.items.IFlexible<*>>) {
        updateSubject.onNext(ListState.Loaded(contacts))
        adapter.onLoadMoreComplete(contacts)
    }

    /**
     * Failure path for the first fetch: the adapter and observers both get an empty result. Failed
     * follows only for other errors, so an EmptyResultException leaves subscribers with
     * Loaded(empty) and no Failed state.
     */
    private fun onLoadError(throwable: Throwable) {
        adapter.onLoadMoreComplete(listOf())
        updateSubject.onNext(ListState.Loaded(listOf()))
        when (throwable) {
            is EmptyResultException, is NoMoreContentException -> {
            }
            else -> updateSubject.onNext(ListState.Failed(throwable))
        }
    }

    /**
     * Failure path for later pages: unlike onLoadError it emits no Loaded state and only completes
     * the adapter's pending load-more with no items.
     */
    private fun onRefreshError(throwable: Throwable) {
        adapter.onLoadMoreComplete(listOf())
        when (throwable) {
            is EmptyResultException, is NoMoreContentException -> {
            }
            else -> updateSubject.onNext(ListState.Failed(throwable))
        }
    }

    private fun subscribeModelUpdates() {
        // The handle is kept so unsubscribe can release the update stream chained to
        // isModelRelevant and onModelUpdated.
        modelsSubscription = listItemsUpdateInteractor.observeUpdates()
            .H { return@H isModelRelevant(it) }
            .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .y0(::onModelUpdated)
    }

    /**
     * Evaluated against the state at the time of each update. ContactsAndCompanies accepts both
     * model types.
     */
    private fun isModelRelevant(model: BaseModel) = when (getState()) {
        is ListSource.Contacts -> model is ContactModel
        is ListSource.Companies -> model is CompanyModel
        is ListSource.ContactsAndCompanies -> model is ContactModel || model is CompanyModel
        else -> false
    }

    override fun reload() {
        // AdapterReady is published before the rights check, so observers get the new adapter even
        // when the check then fails.
        updateSubject.onNext(ListState.Loading)
        setupAdapter()

        updateSubject.onNext(ListState.AdapterReady(adapter))

        // Rights are checked for contacts (1) and companies (3)
        val hasRights = when (getState()) {
            is ListSource.Contacts -> accountCurrentHelper.getCache().hasRights(2, 1, null)
            is ListSource.Companies -> accountCurrentHelper.getCache().hasRights(2, 3, null)
            is ListSource.ContactsAndCompanies -> accountCurrentHelper.getCache().hasRights(2, 1, null)
                    || accountCurrentHelper.getCache().hasRights(2, 3, null)
            else -> throw Exception("Not compatible state")
        }

        // Without rights no request is made, and observers see Failed with a ServerException.
        if (hasRights) {
            fetchContacts()
        } else {
            updateSubject.onNext(ListState.Failed(ServerException()))
        }
    }

    private fun setupAdapter() {
        adapter = ContactListAdapter(mutableListOf()).apply {
            // Pages of 25 items drive endless scrolling, with a ProgressFlexibleItem shown while a
            // page is pending.
            setEndlessPageSize(25)
            setAnimationOnForwardScrolling(true)
            setEndlessScrollListener(object : eu.davidea.flexibleadapter.FlexibleAdapter.EndlessScrollListener {
                override fun onLoadMore(i: Int, i2: Int) {
                    // The second argument is FlexibleAdapter's current page number, passed
                    // straight to loadPage.
                    loadPage(i2)
                }

                override fun noMoreLoad(i: Int) {}
            }, ProgressFlexibleItem())
            mItemClickListener = eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener { _, position -> onItemClicked(position) }
        }
    }

    override fun observeUpdates(): caltarex.zi0.e<ListState> = updateSubject
        .C(::subscribeModelUpdates)

    private fun fetchContacts() {
        val query = LeadsQuery().apply {
            setQuery(rootViewModel.query)
            setFilter(rootViewModel.filter)
        }
        // fetchContacts and loadPage share listSubscription, so each new request first
        // unsubscribes whichever request was held before.
        listSubscription?.unsubscribe()
        // The first fetch sends the query, the filter and the source id, while loadPage sends only
        // the page number.
        listSubscription = contactListInteractor.getContacts(query, getState().getId())
            .X(::mapContacts)
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0(
                { onContactsLoaded(it) },
                ::onLoadError
            )
    }

    private fun loadPage(page: Int) {
        listSubscription?.unsubscribe()
        // Page results reach only the adapter through showPage. Observers of updateSubject are not
        // told about them.
        listSubscription = contactListInteractor.getContactsPage(page)
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .X(::mapPage)
            .z0({ showPage(it) }, ::onRefreshError)
    }

    override fun unsubscribe() {
        // Either handle is null until its request has started, hence the safe calls.
        modelsSubscription?.let(caltarex.zi0.m::unsubscribe)
        listSubscription?.let(caltarex.zi0.m::unsubscribe)
    }

    private fun onModelUpdated(newModel: BaseModel) {
        // The updated model itself is unused: any relevant change rebuilds the adapter and
        // refetches from the first page.
        reload()
    }

    private fun mapContacts(models: List<ContactModel>): List<eu.davidea.flexibleadapter.items.IFlexible<*>> = baseContactModelMapper.mapToViewModels(models)

    /**
     * Pages arrive as BaseModel while the first fetch yields ContactModel, and both go through the
     * same mapToViewModels call.
     */
    private fun mapPage(models: List<BaseModel>) = baseContactModelMapper.mapToViewModels(models)

    private fun showPage(models: List<eu.davidea.flexibleadapter.items.IFlexible<*>>) {
        adapter.onLoadMoreComplete(models)
    }

    override fun setNavigation(value: ListSource) {
        // Only stores the source. It takes effect at the next reload and in later relevance
        // checks.
        state = value
    }

    override fun setRootViewModel(value: CatalogListContainerViewModel) {
        _rootViewModel = value
    }

    class ContactListAdapter(items: MutableList<eu.davidea.flexibleadapter.items.IFlexible<*>>) : eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>(items) {
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            setStickyHeaders(true)
            setDisplayHeadersAtStartUp(true)
        }
    }
}
