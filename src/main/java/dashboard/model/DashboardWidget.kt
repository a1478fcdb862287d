package dashboard.model

import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel

/**
 * Mutable widget description whose fields are all nullable and default to null; start is a Long
 * while end is a String.
 */
class DashboardWidget {
    var name: String? = null
    var sortOrder: Long? = null
    var subtitle: String? = null
    var unit: String? = null
    var total: Long? = null
    var timestamp: Long? = null
    var valueText: String? = null
    var format: String? = null
    var count: Long? = null
    var period: String? = null
    var start: Long? = null
    var end: String? = null
    var model: DashboardModel? = null
}
