package app.dashboarddata

import com.google.gson.annotations.SerializedName
import dashboard.model.DashboardInfo

/**
 * The data of the requested dashboard widgets (the "id[]" of the request), keyed by widget id.
 */
class DashboardWidgetsData {
    @SerializedName("widgets")
    var widgets: Map<String, DashboardInfo>? = null
}
