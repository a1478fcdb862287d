package app.catalog.view

import app.filters.FiltersContainer
import app.view.BaseView
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogNavigationItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * The catalogs screen: a drawer of catalog sources, the chosen catalog's items, a search field with
 * a filter tag, and a filter panel.
 */
interface CatalogListView : BaseView<CatalogListContainerViewModel> {
    fun bindViewModel(model: CatalogListContainerViewModel)

    fun setItemsAdapter(adapter: FlexibleAdapter<out IFlexible<*>>)

    fun clearAdapter()

    fun setCatalogTitle(name: String)

    fun showFilter(filter: FiltersContainer, filterItems: List<AbstractFlexibleItem<*>>)

    fun hideFilter()

    fun scrollToPosition(position: Int)

    fun updateTagName(container: FiltersContainer)

    fun setNavigationItems(list: List<CatalogNavigationItem>)

    fun showEmptyState(b: Boolean)

    fun showNoRights(b: Boolean)
}
