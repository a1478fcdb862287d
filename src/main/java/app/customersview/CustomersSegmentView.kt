package app.customersview

import app.filters.FiltersContainer
import com.zalravo.prototype.presentation.modules.segment.customers.list.viewmodel.CustomersSegmentListViewModel

/**
 * The customers-by-segment screen as its presenter drives it: loading, the list and its empty
 * state, the chosen segment with its filters, and the multi-edit panel (shown when the first
 * customer is ticked, updated as the selection changes, hidden when nothing is ticked).
 */
interface CustomersSegmentView {
    fun setData(modelWithFilters: CustomersSegmentListViewModel)
    fun showProgress()
    fun hideProgress()
    fun showContent()
    fun showNoData()
    fun refreshList()
    fun refreshSegmentInfo()
    fun clearSelection()
    fun onSelectionChanged()
    fun hideBottomSheetPanel()
    fun updateTagName(container: FiltersContainer)
}
