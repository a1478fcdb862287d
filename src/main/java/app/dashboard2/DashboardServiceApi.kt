/*
 * Service-level counterpart of DashboardApi whose methods declare plain models instead of Embedded
 * or ResponseEntity wrappers, with mainUserId taken as a single string.
 */
package app.dashboard2

import caltarex.zi0.e
import app.dashboarddata.Dashboard
import app.dashboarddata.DashboardWidgetsData
import app.search.SearchElement

interface DashboardServiceApi {

    fun getDashboard(
        period: String?
    ): e<Dashboard?>
    fun getDashboardWidgetsData(
        mainUserId: String,
        mainUser: String,
        dashboardWidgetId: String,
        dashboardIds: List<String>,
        filterSearch: Map<String, String>,
        period: String?
        ): e<DashboardWidgetsData?>

    fun searchElements(
        type: String
    ): e<SearchElement>
}
