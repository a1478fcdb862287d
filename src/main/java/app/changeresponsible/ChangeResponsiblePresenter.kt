package app.changeresponsible

import app.account.AccountRepository
import app.responsible.ChangeResponsibleResult

/**
 * Presenter of the change-responsible dialog: loads the account's users (bots left out) and hands
 * the chosen one to the dialog's host as a ChangeResponsibleResult.
 */
class ChangeResponsiblePresenter(private val accountRepository: AccountRepository) : ChoiceListPresenter() {

    fun interface OnResponsibleChosenListener {
        fun onResponsibleChosen(result: ChangeResponsibleResult)
    }

    private var onResponsibleChosenListener: OnResponsibleChosenListener? = null

    fun setOnResponsibleChosenListener(listener: OnResponsibleChosenListener?) {
        onResponsibleChosenListener = listener
    }

    fun loadUsers() {
        loadChoices(accountRepository.accountCurrent
            .X { account -> account.usualUsers.values.map { Pair(it.id, it.name) } })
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
