package app.dashboarddata

import com.google.gson.annotations.SerializedName
import dashboard.model.DashboardWidget

/**
 * The dashboard as the server sends it under "_embedded": its widgets, in their sort order.
 */
class Dashboard {
    @SerializedName("widgets")
    var widgets: List<DashboardWidget>? = null
}
