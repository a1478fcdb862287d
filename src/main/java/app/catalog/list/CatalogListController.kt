/*
 * Defines the contract a list presenter offers the list screen: it is configured through
 * setNavigation and setRootViewModel, reload starts loading, and the results arrive as ListState
 * values from observeUpdates.
 */
package app.catalog.list

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import caltarex.zi0.Observable
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel

interface CatalogListController {
    fun setNavigation(path: ListSource)
    fun setRootViewModel(model: CatalogListContainerViewModel)
    fun reload()
    fun observeUpdates(): Observable<ListState>
    fun unsubscribe()

    /**
     * Each value is one event on the observeUpdates stream; Loaded, Failed, Selected and
     * AdapterReady carry their payload.
     */
    sealed class ListState {
        object Loading : ListState()
        class Loaded(val list: List<IFlexible<*>>) : ListState()
        class Failed(val error: Throwable?) : ListState()
        class Selected(val position: Int) : ListState()
        class AdapterReady(val adapter: FlexibleAdapter<*>) : ListState()
    }
}
