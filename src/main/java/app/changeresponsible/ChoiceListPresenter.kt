package app.changeresponsible

import app.network.rx.RxTransformers
import app.presenter.BasePresenter2
import app.view.BaseView

/**
 * Base of the multi-edit choice dialogs' presenters (responsible user, stage): loads the (id, name)
 * rows to choose from into the dialog's view and keeps the load until the presenter is destroyed.
 */
abstract class ChoiceListPresenter : BasePresenter2<ChangeResponsibleView> {

    protected var view: ChangeResponsibleView? = null
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun attachView(view: ChangeResponsibleView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        subscriptions.clear()
    }

    protected fun loadChoices(choices: caltarex.zi0.e<List<Pair<String, String>>>) {
        view?.showLoading()
        subscriptions.add(choices
            .i(RxTransformers.applySchedulers())
            .z0({ rows ->
                view?.setData(ResponsibleUsersModel(rows))
                view?.showContent()
            }, { view?.showError(BaseView.ErrorType.GENERAL) }))
    }
}
