/*
 * Declares what a dashboard screen must render when its presenter pushes DashboardModel data,
 * filter updates, action results, item updates, the empty state and tab choices.
 */
package caltarex.dashboard.view

import app.view.BaseView
import app.filtering.date.ModelUpdate
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel

interface DashboardView : BaseView<DashboardModel> {
    fun showDashboardContent(data: DashboardModel?)
    /**
     * Unlike the neighbouring show methods, this one requires a non-null model.
     */
    fun showFilteredDashboard(data: DashboardModel)
    fun showDashboardData(dashboardModel: DashboardModel?)
    fun showRefreshedDashboard(dashboardModel: DashboardModel?)
    fun showActionResult(notificationId: Int?, title: String, value: Int)
    fun updateDashboardItem(notificationId: Int?, notif: DashboardModel?, isLoadingSaveNotificationFromReminder: Boolean)
    fun showEmptyState()
    fun onDashboardLoaded()
    fun setSelectedTab(tabId: Int)
    fun showFilters(update: ModelUpdate)
    /** The users filter's dialog with the model's groups. */
    fun showSelFilter(model: DashboardModel)
}
