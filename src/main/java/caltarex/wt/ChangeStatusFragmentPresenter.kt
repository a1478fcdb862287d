package caltarex.wt

import app.account.AccountRepository
import app.changeresponsible.ChoiceListPresenter

/**
 * Presenter of the change-stage dialog: loads the stages of the account's main pipeline and hands
 * the chosen one to the dialog's host.
 */
class ChangeStatusFragmentPresenter(private val accountRepository: AccountRepository) : ChoiceListPresenter() {

    /** The chosen stage. */
    class StatusChangeResult(val statusId: String)

    fun interface OnStatusChangedListener {
        fun onStatusChanged(result: StatusChangeResult)
    }

    private var onStatusChangedListener: OnStatusChangedListener? = null

    fun setOnStatusChangedListener(listener: OnStatusChangedListener?) {
        onStatusChangedListener = listener
    }

    fun loadStatuses() {
        loadChoices(accountRepository.accountCurrent
            .X { account -> account.mainPipeline?.statuses?.values?.map { Pair(it.id ?: "", it.name ?: "") } ?: emptyList() })
    }

    fun onStatusChosen(statusId: String) {
        onStatusChangedListener?.onStatusChanged(StatusChangeResult(statusId))
        view?.finish()
    }
}
