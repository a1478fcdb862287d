/*
 * Declares what a customers segment list screen must display on top of FilterView: progress, empty
 * state, content, cleared selection and a refreshed list.
 */
package caltarex.customerssegment

import caltarex.filterview.FilterView
import com.zalravo.prototype.presentation.modules.segment.customers.list.viewmodel.CustomersSegmentListViewModel

interface CustomersSegmentListView : FilterView<CustomersSegmentListViewModel> {
    fun showProgress()
    fun hideProgress()
    fun showEmptyState()
    override fun showContent()
    fun clearSelection()
    fun refreshList()
}
