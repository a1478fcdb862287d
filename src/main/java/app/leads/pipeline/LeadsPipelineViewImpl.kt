/*
 * Adapts the pipeline screen to two roles at once: it is the MVP view base built from a presenter
 * and view state, and it also implements both the presenter and the view contract by forwarding
 * every call. View-contract calls go through the nullable `view`, so they are dropped when no view
 * is present. Presenter-contract calls go straight to the non-null `presenter`, except scrolling
 * and messages, which go to `attachedView`. The instance subscribes to EventBus from construction
 * until onDestroy, and each LeadsUpdateEvent makes the presenter recompute the lead position.
 */
package app.leads.pipeline

import app.events.LeadsUpdateEvent
import app.filtermodel.Filter
import app.filters.FiltersContainer
import caltarex.fieldmodel.SectionState
import app.leads.pipeline.interactor.LeadsPipelineInteractor
import app.leads.pipeline.model.PipelineActions
import app.leads.pipeline.model.PipelineStatusInfo
import leads.pipeline.presenter.LeadsPipelinePresenter
import app.leads.pipeline.view.LeadsPipelineViewContract
import app.leads.pipeline.viewstate.LeadsPipelineViewState
import app.lossreason.CloseReason
import app.mvp.BaseMvpView
import app.pipelines.PipelineModel2
import app.tags.TagEntity
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.viewmodel.LeadsPipelineViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Реализация MVP View для Pipeline Leads с использованием делегирования.
 */
class LeadsPipelineViewImpl(
    presenter: LeadsPipelinePresenter,
    viewState: LeadsPipelineViewState
) : BaseMvpView<
        LeadsPipelineViewModel,
        LeadsPipelineViewContract,
        LeadsPipelineInteractor,
        LeadsPipelinePresenter,
        LeadsPipelineViewState
        >(presenter, viewState),
    LeadsPipelinePresenter,
    LeadsPipelineViewContract {

    init {
        // Registering here means events arrive as soon as the object exists. EventBus needs at
        // least one @Subscribe method on the class, which onUpdateLeadEvent provides. It also
        // rejects a second registration of the same object.
        EventBus.getDefault().register(this)
    }

    // Unregistered at destroy, so a closed screen's view gets no more events.
    override fun onDestroy() {
        // The base cleanup runs first, and the bus subscription is only removed after it returns.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // === Делегируемые методы View ===

    override fun showProgress() {
        // Every view-contract method below uses a safe call. If `view` is null the call is
        // silently skipped, not queued, so nothing replays it when a view attaches later.
        view?.showProgress()
    }

    override fun applyFilters(filtersContainer: FiltersContainer) {
        view?.applyFilters(filtersContainer)
    }

    override fun setRefreshing(refreshing: Boolean) {
        view?.setRefreshing(refreshing)
    }

    override fun onLeadChanged(model: BaseLeadModel) {
        view?.onLeadChanged(model)
    }

    override fun searchLeads(query: String) {
        view?.searchLeads(query)
    }

    override fun onLeadUpdated(model: FullLeadModel) {
        view?.onLeadUpdated(model)
    }

    override fun showStatusChangeReasons(
        reasons: List<CloseReason>,
        oldStatus: String,
        newStatus: String,
        model: BaseLeadModel
    ) {
        // All four arguments are passed on unchanged and in the same order. The reasons list and
        // both status strings reach the view exactly as the caller built them.
        view?.showStatusChangeReasons(
            reasons,
            oldStatus,
            newStatus,
            model
        )
    }

    override fun onDataLoaded() {
        view?.onDataLoaded()
    }

    override fun setEmptyVisible(visible: Boolean) {
        view?.setEmptyVisible(visible)
    }

    override fun hideProgress() {
        view?.hideProgress()
    }

    override fun setPullToRefresh(pullToRefresh: Boolean) {
        view?.setPullToRefresh(pullToRefresh)
    }

    override fun showError() {
        view?.showError()
    }

    override fun onLeadUpdateFailed(failedModel: FullLeadModel) {
        view?.onLeadUpdateFailed(failedModel)
    }

    override fun onPipelineLoaded() {
        view?.onPipelineLoaded()
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        view?.setSwipeEnabled(enabled)
    }

    override fun onResume() {
        view?.onResume()
    }

    override fun onNoLeads() {
        view?.onNoLeads()
    }

    override fun setLoadingMore(loadingMore: Boolean) {
        view?.setLoadingMore(loadingMore)
    }

    override fun onRefresh() {
        view?.onRefresh()
    }

    override fun hideKeyboard() {
        view?.hideKeyboard()
    }

    override fun showChangeDialog(changeDialogViewModel: SectionState<*>, position: Int, model: BaseLeadModel) {
        view?.showChangeDialog(changeDialogViewModel, position, model)
    }

    // === Делегируемые методы Presenter ===

    override fun loadPipeline(model: PipelineActions.LoadPipeline) {
        // Presenter-contract methods call `presenter` directly, without a null check, because it
        // is the constructor argument held by the base class.
        presenter.loadPipeline(model)
    }

    override fun setFavoritesOnly(favoritesOnly: Boolean) {
        presenter.setFavoritesOnly(favoritesOnly)
    }

    override fun applyFilter(filter: Filter?) {
        presenter.applyFilter(filter)
    }

    override fun onCustomFieldsChanged(changedFields: List<BaseCustomFieldModel>) {
        presenter.onCustomFieldsChanged(changedFields)
    }

    override fun scrollToStatus(index: Int) {
        // Unlike its neighbours in this section, this method goes to `attachedView`, not the
        // presenter. With no attached view the scroll is simply lost.
        attachedView?.scrollToStatus(index)
    }

    override fun selectPipeline(pipelineModel: PipelineModel2?) {
        presenter.selectPipeline(pipelineModel)
    }

    override fun setStatusExpanded(index: Int, expanded: Boolean) {
        presenter.setStatusExpanded(index, expanded)
    }

    override fun refreshPipeline() {
        presenter.refreshPipeline()
    }

    override fun onStatusSelected(model: PipelineActions.Status) {
        presenter.onStatusSelected(model)
    }

    override fun getPipelineId(): String {
        // Returns the presenter's non-null id as is. Callers get no fallback from this class.
        return presenter.getPipelineId()
    }

    override fun updateTags(tagEntities: List<TagEntity>) {
        presenter.updateTags(tagEntities)
    }

    override fun loadNextPage() {
        presenter.loadNextPage()
    }

    override fun getPipelineStatus(): PipelineStatusInfo? {
        // Null from the presenter passes straight through, so callers must handle a missing
        // status.
        return presenter.getPipelineStatus()
    }

    override fun onStatusChangeRequested(
        pipelineId: String,
        statusId: String,
        reasons: List<CloseReason>
    ) {
        // Здесь ничего не делается.
    }

    override fun showMessage(message: String?) {
        // Also routed to `attachedView`. A null message is forwarded rather than filtered, so the
        // receiver must accept null.
        attachedView?.showMessage(message)
    }

    override fun reloadPipeline() {
        presenter.reloadPipeline()
    }

    override fun moveLeadToStatus(
        pipelineId: String,
        statusId: String,
        reasonId: String
    ) {
        presenter.moveLeadToStatus(pipelineId, statusId, reasonId)
    }

    override fun scrollToPosition(position: Int) {
        // Like scrollToStatus, this only works while a view is attached.
        attachedView?.scrollToPosition(position)
    }

    override fun getSelectedStatusId(): String? {
        return presenter.getSelectedStatusId()
    }

    override fun trackMetric(metricType: String) {
        presenter.trackMetric(metricType)
    }

    override fun onStatusAdded(model: PipelineActions.Status) {
        presenter.onStatusAdded(model)
    }

    override fun setUserSelected(userId: String, selected: Boolean) {
        presenter.setUserSelected(userId, selected)
    }

    // ThreadMode.MAIN makes EventBus deliver this on the main thread, whatever thread posted the
    // event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLeadEvent(updateLeadsEvent: LeadsUpdateEvent) {
        // The event's contents are ignored. Only the current position from getCurrentPosition is
        // sent, so any LeadsUpdateEvent triggers the same update.
        presenter.updateLeadPosition(getCurrentPosition())
    }

    override fun onLeadSaved(model: FullLeadModel) {
        presenter.onLeadSaved(model)
    }

    override fun setPipelineId(id: String) {
        presenter.setPipelineId(id)
    }

    override fun clearFilters() {
        presenter.clearFilters()
    }

    override fun getPipelineStatuses(): Map<String, PipelineStatusInfo> {
        // The map is keyed by String and returned without copying here.
        return presenter.getPipelineStatuses()
    }

    override fun moveLeadToPipeline(baseLeadModel: BaseLeadModel, pipelineId: String, statusId: String) {
        // The lead and both target ids are forwarded in order, with no check that the status
        // belongs to the pipeline.
        presenter.moveLeadToPipeline(baseLeadModel, pipelineId, statusId)
    }
}
