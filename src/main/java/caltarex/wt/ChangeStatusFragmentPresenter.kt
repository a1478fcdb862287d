package caltarex.wt

import app.account.AccountRepository
import app.changeresponsible.ChangeResponsibleView
import app.changeresponsible.ResponsibleUsersModel
import app.network.rx.RxTransformers
import app.presenter.BasePresenter2
import app.view.BaseView

/**
 * Presenter of the change-stage dialog: loads the stages of the account's main pipeline and hands
 * the chosen one to the dialog's host.
 */
class ChangeStatusFragmentPresenter(private val accountRepository: AccountRepository) : BasePresenter2<ChangeResponsibleView> {

    /** The chosen stage. */
    class StatusChangeResult(val statusId: String)

    fun interface OnStatusChangedListener {
        fun onStatusChanged(result: StatusChangeResult)
    }

    private var view: ChangeResponsibleView? = null
    private var onStatusChangedListener: OnStatusChangedListener? = null
    private val subscriptions = caltarex.sj0.b()

    override fun attachView(view: ChangeResponsibleView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        subscriptions.c()
    }

    fun setOnStatusChangedListener(listener: OnStatusChangedListener?) {
        onStatusChangedListener = listener
    }

    fun loadStatuses() {
        view?.showLoading()
        subscriptions.a(accountRepository.accountCurrent
            .X { account -> account.mainPipeline?.statuses?.values?.map { Pair(it.id ?: "", it.name ?: "") } ?: emptyList() }
            .i(RxTransformers.applySchedulers())
            .z0({ statuses ->
                view?.setData(ResponsibleUsersModel(statuses))
                view?.showContent()
            }, { view?.showError(BaseView.ErrorType.GENERAL) }))
    }

    fun onStatusChosen(statusId: String) {
        onStatusChangedListener?.onStatusChanged(StatusChangeResult(statusId))
        view?.finish()
    }
}
