/*
 * Mutable dashboard screen state: label, info, one widget, widget list and loading flag.
 */
package dashboard.model

class DashboardViewState {
    var label: String = ""
    var dashboardInfo: DashboardInfo? = null
    var widget: DashboardWidget? = null
    var widgets: List<DashboardWidget> = emptyList()
    var loading: Boolean = false
}
