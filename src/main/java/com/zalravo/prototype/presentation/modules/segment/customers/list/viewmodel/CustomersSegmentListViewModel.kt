package com.zalravo.prototype.presentation.modules.segment.customers.list.viewmodel

import app.filters.FiltersContainer
import app.filtermodel.Filter
import app.segments.SegmentItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel

/**
 * Model of the customers-by-segment list screen: the loaded customers and their total, the
 * segments of the drawer and the chosen one (id 0 is all customers), the filters and search
 * query, the customers periods, and the multi-edit state (edit mode, selection, header checkbox:
 * 1 all, 0 some, -1 none).
 */
class CustomersSegmentListViewModel {

    var list: MutableList<CustomerModel> = ArrayList()
    var summaryCustomers: Int = 0
    private var isFirstUpload: Boolean = true

    /** True until the first load has been shown. */
    val firstUpload: Boolean
        get() = isFirstUpload

    var listSegments: MutableList<SegmentItem> = ArrayList()
    var segmentId: Int = 0
    var title: String? = null
    var colorSegment: String? = null

    var filtersContainer: FiltersContainer? = null
    var filterItems: List<AbstractFlexibleItem<*>>? = null
    var query: String? = null

    var listPeriodModel: List<CustomersPeriodModel> = ArrayList()

    var isEditMode: Boolean = false
    var isAmoChatsEnabled: Boolean = false
    var allSelected: Boolean = false
    var selectedItems: MutableMap<String, CustomerModel> = LinkedHashMap()
    var selectedCount: Int = 0
    var headerCheckboxState: Int = -1

    /** The filter applied now; null before the filters are loaded. */
    val filter: Filter?
        get() = filtersContainer?.currentFilter

    val selectedItemsIds: List<String>
        get() = ArrayList(selectedItems.keys)

    fun setFirstUpload(firstUpload: Boolean) {
        isFirstUpload = firstUpload
    }
}
