package dashboard.model

import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel

/**
 * Dashboard summary holder. Every field is nullable and starts unset.
 */
class DashboardInfo {
    var title: String? = null
    var timestamp: Long? = null
    var type: String? = null
    var subtitle: String? = null
    var count: Long? = null
    var periodLabel: String? = null
    var total: Long? = null
    var unit: String? = null
    var dateFrom: String? = null
    var dateTo: String? = null
    var mode: String? = null
    var dashboardModel: DashboardModel? = null
    /** A chart's points or a list's rows, each with its title and count or subtitle. */
    var items: List<DashboardInfo>? = null
}
