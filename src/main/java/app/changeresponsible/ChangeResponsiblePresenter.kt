package app.changeresponsible

import app.account.AccountRepository
import app.network.rx.RxTransformers
import app.presenter.BasePresenter2
import app.responsible.ChangeResponsibleResult
import app.view.BaseView

/**
 * Presenter of the change-responsible dialog: loads the account's users (bots left out) and hands
 * the chosen one to the dialog's host as a ChangeResponsibleResult.
 */
class ChangeResponsiblePresenter(private val accountRepository: AccountRepository) : BasePresenter2<ChangeResponsibleView> {

    fun interface OnResponsibleChosenListener {
        fun onResponsibleChosen(result: ChangeResponsibleResult)
    }

    private var view: ChangeResponsibleView? = null
    private var onResponsibleChosenListener: OnResponsibleChosenListener? = null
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

    fun setOnResponsibleChosenListener(listener: OnResponsibleChosenListener?) {
        onResponsibleChosenListener = listener
    }

    fun loadUsers() {
        view?.showLoading()
        subscriptions.a(accountRepository.accountCurrent
            .X { account -> account.usualUsers.values.map { Pair(it.id, it.name) } }
            .i(RxTransformers.applySchedulers())
            .z0({ users ->
                view?.setData(ResponsibleUsersModel(users))
                view?.showContent()
            }, { view?.showError(BaseView.ErrorType.GENERAL) }))
    }

    /** The chosen user becomes the only entry of the result; the dialog closes. */
    fun onUserChosen(userId: String) {
        onResponsibleChosenListener?.onResponsibleChosen(ChangeResponsibleResult(listOf(userId), MODE_RESPONSIBLE_ONLY))
        view?.finish()
    }

    companion object {
        /** Only the items' responsible user changes (not that of their linked tasks). */
        const val MODE_RESPONSIBLE_ONLY = 0
    }
}
