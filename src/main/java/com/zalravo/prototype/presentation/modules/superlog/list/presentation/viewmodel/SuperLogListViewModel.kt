package com.zalravo.prototype.presentation.modules.superlog.list.presentation.viewmodel

import app.companies.CompanyFilters
import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel

/**
 * The events list: the events loaded, the events filters, the number of events the filter selects
 * (statistic), and whether the customers periods of the filter are to be loaded again.
 */
class SuperLogListViewModel : ListModelWithFilters<SuperLogDetailViewModel, CompanyFilters>() {
    var statistic: Long = 0L

    var needUpdateCustomersFilter: Boolean = false
}
