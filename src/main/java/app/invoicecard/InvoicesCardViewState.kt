/*
 * View state of the invoice card: a BasePresenter over the activity model and the card view,
 * backed by the given storage.
 */
package app.invoicecard

import app.presenter.BasePresenter
import app.viewstate.ViewStateStorage
import app.invoiceview.InvoicesCardView
import com.zalravo.prototype.presentation.modules.card.invoices.model.InvoicesCardActivityModel

class InvoicesCardViewState(storage: ViewStateStorage) :
    BasePresenter<InvoicesCardActivityModel, InvoicesCardView>(storage)
