/*
 * Wraps a filter presenter and a view-state controller. Display calls such as showFilterResult or
 * hideFilters are passed to the attached view and dropped when none is attached. Data and filter
 * actions such as getData, applyFilter or resetFilters go to the wrapped presenter. Unlike the
 * inherited display methods, these filter display calls record nothing in viewState, so attachView
 * has nothing of them to apply.
 */
package caltarex.mvp.base

import app.callback.BooleanCallback
import app.filtermodel.Filter
import app.presenters.BasePresenterView
import caltarex.filterview.FilterView
import app.navigation.Router
import app.viewstate.StateController
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.models.tags.TagModel

open class BaseFilterPresenter<D : EmptyViewModel, V : FilterView<D>, P : BasePresenterView<R, V>, VS : StateController<D, V>, R : Router>(presenter: P, viewState: VS) : BaseViewStatePresenter<D, V, P, VS>(presenter, viewState), BasePresenterView<R, V>, FilterView<D> {

    /**
     * Read from the wrapped presenter on each access, never cached here.
     */
    override val router: R get() = super.presenter.router

    /**
     * From here down to hideFilters, each call reaches only the view and is a no-op without one.
     */
    override fun setFilterEnabled(enabled: Boolean) {
        view?.setFilterEnabled(enabled)
    }

    override fun showFilterResult(modelWithFilters: D) {
        view?.showFilterResult(modelWithFilters)
    }

    override fun showFilterSuggestions(modelWithFilters: D) {
        view?.showFilterSuggestions(modelWithFilters)
    }

    override fun showFilterModel(modelWithFilters: D) {
        view?.showFilterModel(modelWithFilters)
    }

    override fun showFilterUpdate(modelWithFilters: D) {
        view?.showFilterUpdate(modelWithFilters)
    }

    override fun onFilterCleared() {
        view?.onFilterCleared()
    }

    override fun hideFilters() {
        view?.hideFilters()
    }

    /**
     * From here on, each call goes to the wrapped presenter whether or not a view is attached.
     */
    override fun getData() {
        presenter.getData()
    }

    override fun setPageRange(start: Int, end: Int) {
        presenter.setPageRange(start, end)
    }

    override fun searchTags(query: String) {
        presenter.searchTags(query)
    }

    override fun loadTags(callBack: BooleanCallback<List<TagModel>>) {
        presenter.loadTags(callBack)
    }

    override fun resetFilters() {
        presenter.resetFilters()
    }

    override fun clearFilters() {
        presenter.clearFilters()
    }

    override fun refreshFilters() {
        presenter.refreshFilters()
    }

    override fun applyFilter(filter: Filter) {
        presenter.applyFilter(filter)
    }

    override fun onFilterChanged() {
        presenter.onFilterChanged()
    }

    override fun onFilterApplied() {
        presenter.onFilterApplied()
    }
}
