/*
 * Connects the dashboard screen to its presenter by acting as both a DashboardView and a
 * DashboardPresenter. Output calls (the show methods, updateDashboardItem, setSelectedTab and
 * onDashboardLoaded) are passed to the attached view through a safe call, so they are dropped
 * without error while no view is attached. Request calls (loading, caching, filtering, refreshing,
 * widget, scroll and pipeline events) are passed straight to the presenter. Every argument is
 * forwarded unchanged, and no fields are declared here beyond what NavigableView provides.
 */
package dashboard.view

import android.graphics.drawable.Drawable
import app.presentation.base.NavigableView
import app.dashboard.DashboardPresenter
import app.filtering.value.FilterValue
import app.filtering.multiselect.DashboardItem
import dashboard.router.DashboardRouter
import app.state.DashboardViewState
import app.filtering.date.ModelUpdate
import caltarex.dashboard.view.DashboardView
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel
import java.io.File

class DashboardViewDelegate(dashboardPresenter: DashboardPresenter, dashboardViewState: DashboardViewState) : NavigableView<DashboardModel, DashboardView?, DashboardPresenter, DashboardViewState?>(dashboardPresenter, dashboardViewState), DashboardView, DashboardPresenter {
    override fun getRouter(): DashboardRouter {
        // The presenter's router is narrowed with an unchecked cast, which throws at runtime if it
        // is not a DashboardRouter.
        return presenter.router as DashboardRouter
    }

    public override fun showLoading() {
        // Defers entirely to the NavigableView implementation for the loading state.
        super.showLoading()
    }

    override fun showEmptyState() {
        view?.showEmptyState()
    }

    override fun showDashboardContent(dashboardModel: DashboardModel?) {
        view?.showDashboardContent(dashboardModel)
    }

    public override fun showDashboardData(dashboardModel: DashboardModel?) {
        view?.showDashboardData(dashboardModel)
    }

    /**
     * A null id or item and the changed flag are passed through as they are, so the view decides
     * what a missing id means.
     */
    public override fun updateDashboardItem(id: Int?, item: DashboardModel?, changed: Boolean) {
        view?.updateDashboardItem(id, item, changed)
    }

    override fun clearCache() {
        presenter.clearCache()
    }

    override fun onWidgetExpanded(itemId: Int?) {
        presenter.onWidgetExpanded(itemId)
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun scrollToPosition(position: Int) {
        presenter.scrollToPosition(position)
    }

    override fun loadDashboard() {
        presenter.loadDashboard()
    }

    /**
     * The model, directory and drawable go to the presenter untouched.
     */
    override fun onDashboardImageReady(dashboardModel: DashboardModel, filesDirectory: File, drawable: Drawable) {
        presenter.onDashboardImageReady(dashboardModel, filesDirectory, drawable)
    }

    /**
     * A null itemPosition is forwarded unchanged, together with the entity id and the numeric
     * type.
     */
    public override fun showActionResult(itemPosition: Int?, entityId: String, type: Int) {
        view?.showActionResult(itemPosition, entityId, type)
    }

    override fun showFilteredDashboard(model: DashboardModel) {
        view?.showFilteredDashboard(model)
    }

    override fun onFilterSelected(models: List<DashboardItem>) {
        presenter.onFilterSelected(models)
    }

    public override fun setSelectedTab(position: Int) {
        view?.setSelectedTab(position)
    }

    override fun refreshCounters() {
        presenter.refreshCounters()
    }

    public override fun onDashboardLoaded() {
        view?.onDashboardLoaded()
    }

    override fun showRefreshedDashboard(dashboardModel: DashboardModel?) {
        view?.showRefreshedDashboard(dashboardModel)
    }

    override fun showFilters(model: ModelUpdate) {
        view?.showFilters(model)
    }

    override fun onScreenReady() {
        presenter.onScreenReady()
    }

    /**
     * The star projection accepts a filter value of any value type.
     */
    override fun onFilterValueSelected(filterValue: FilterValue<*>) {
        presenter.onFilterValueSelected(filterValue)
    }

    override fun resetFilters() {
        presenter.resetFilters()
    }

    override fun showSelFilter(model: DashboardModel) {
        view?.showSelFilter(model)
    }

    override fun showPeriodFilter() {
        presenter.showPeriodFilter()
    }

    override fun selectTodayFilter() {
        presenter.selectTodayFilter()
    }

    override fun selectYesterdayFilter() {
        presenter.selectYesterdayFilter()
    }

    override fun onPipelineSelected(i: Int) {
        presenter.onPipelineSelected(i)
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }
}
