/*
 * Implements CatalogListController without any data. Each reload emits an empty adapter and then a
 * Failed state carrying EmptyResultException; the setters only store their arguments and
 * unsubscribe does nothing.
 */
package app.catalog.list

import app.errors.EmptyResultException

import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel

import eu.davidea.flexibleadapter.FlexibleAdapter

import caltarex.zi0.Observable

class StubMediaCatalogPresenter : CatalogListController {

    private val updateSubject: caltarex.rj0.b<CatalogListController.ListState> = caltarex.rj0.b.i1()
    private lateinit var viewModel: CatalogListContainerViewModel
    private var state: ListSource = ListSource.Empty

    /**
     * The adapter is announced first, so the view has a list in place before the empty-result
     * failure arrives.
     */
    override fun reload() {
        updateSubject.onNext(CatalogListController.ListState.AdapterReady(FlexibleAdapter(emptyList())))
        updateSubject.onNext(CatalogListController.ListState.Failed(EmptyResultException()))
    }

    override fun setNavigation(state: ListSource) {
        this.state = state
    }

    override fun setRootViewModel(rootViewModel: CatalogListContainerViewModel) {
        this.viewModel = rootViewModel
    }

    override fun unsubscribe() = Unit

    override fun observeUpdates(): Observable<CatalogListController.ListState> {
        return updateSubject
    }
}
