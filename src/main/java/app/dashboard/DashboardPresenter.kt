package app.dashboard

import android.graphics.drawable.Drawable
import app.filtering.multiselect.DashboardItem
import app.filtering.value.FilterValue
import app.mvp.BaseContract
import app.presenter.BasePresenter2
import caltarex.dashboard.view.DashboardView
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel
import dashboard.router.DashboardRouter
import java.io.File

/**
 * What the dashboard screen asks of its presenter (DashboardPresenter2, or DashboardViewDelegate
 * passing the calls on): load the dashboard, change its filters (users, period, pipeline tab),
 * reload a widget row, and keep the theme image.
 */
interface DashboardPresenter : BasePresenter2<DashboardView?>, BaseContract<DashboardRouter, DashboardView?> {

    fun loadData()

    fun loadDashboard()

    fun onScreenReady()

    fun onFilterSelected(models: List<DashboardItem>)

    fun showPeriodFilter()

    fun onFilterValueSelected(filterValue: FilterValue<*>)

    fun selectTodayFilter()

    fun selectYesterdayFilter()

    fun onWidgetExpanded(integer: Int?)

    fun onPipelineSelected(i: Int)

    fun onRefresh()

    /** Stores the dashboard's theme image for the model under the given files directory. */
    fun onDashboardImageReady(dashboardModel: DashboardModel, filesDirectory: File, drawable: Drawable)

    /** Passed on by DashboardViewDelegate; this version of the presenter keeps no cache. */
    fun clearCache() {}

    /** Passed on by DashboardViewDelegate; this version of the presenter keeps no scroll position. */
    fun scrollToPosition(position: Int) {}

    /** Passed on by DashboardViewDelegate; this version of the presenter has no counters apart from the widgets. */
    fun refreshCounters() {}

    /** Passed on by DashboardViewDelegate; this version of the presenter resets no filters. */
    fun resetFilters() {}
}
