/*
 * Sits between a view and a wrapped presenter. Each display call is first recorded in a
 * StateController and then forwarded to the view, so attachView can apply the recorded state to a
 * newly attached view. onResume and onPause go to the wrapped presenter.
 */
package caltarex.mvp.base

import app.presenter.BasePresenter2
import app.presentation.base.BaseViewHolder
import app.view.BaseView
import app.viewstate.StateController
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel

open class BaseViewStatePresenter<D : EmptyViewModel, V : BaseView<D>, P : BasePresenter2<V>, VS : StateController<D, V>>(presenter: P, viewState: VS) : BaseViewHolder<V, P>(presenter), BaseView<D> {

    var viewState: VS = viewState
    var ready: Boolean = false

    override fun attachView(view: V) {
        super.attachView(view)
        // Runs after the base attach so the stored state is applied to the view just attached.
        this.viewState.apply(view)
    }

    override fun loadData() {

    }

    override fun showPrefilledContent(data: D) {
        view?.showPrefilledContent(data)
    }

    override fun showContent() {
        // State is recorded before the view call, so it is kept even when no view is attached.
        viewState.setStateShowContent()
        view?.showContent()
    }

    override fun showLoading() {
        viewState.setStateShowLoading()
        view?.showLoading()
    }

    override fun hideLoading() {
        viewState.setStateHideLoading()
        view?.hideLoading()
    }

    override fun showError(error: BaseView.ErrorType) {
        val attached = view != null
        // The state is told whether a view was attached when the error occurred, and the view is
        // called only if one was.
        viewState.setStateShowError(error, attached)
        if (attached) {
            view?.showError(error)
        }
    }

    override fun showToastString(message: String) {
        // Toasts are not stored in viewState, so one sent with no view attached is lost.
        val errorType = BaseView.ErrorType.TOAST
        errorType.setError(message)
        view?.showError(errorType)

    }

    override fun setData(data: D) {
        this.viewState.setData(data)
        view?.setData(data)

    }

    override fun onResume() {
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
    }
}
