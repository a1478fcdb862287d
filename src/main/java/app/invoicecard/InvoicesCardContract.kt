/*
 * Declares the invoice card contract by joining the generic card activity contract with
 * CardContract and Serializable. InvoicesCardPresenter implements it and forwards most of its
 * calls to another implementation of the same contract. It adds status change, card reload and
 * access to the shown entity, and it pins the inherited observables to the imported Observable
 * type.
 */
package app.invoicecard

import caltarex.zi0.e as Observable
import app.navigation.Router
import feed.interactor.FeedInteractor
import app.card.presenter.CardActivityContract
import app.card.presenter.UserActionInterceptor
import app.note.CardContract
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.invoices.model.FullInvoicesModel
import com.zalravo.prototype.presentation.modules.card.invoices.model.InvoicesCardActivityModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import app.invoiceview.InvoicesCardView
import java.io.Serializable

interface InvoicesCardContract :
    CardActivityContract<InvoicesCardRouter, InvoicesCardActivityModel, InvoicesCardView, FullInvoicesModel, CardModel<FullInvoicesModel>>,
    Serializable,
    CardContract {
    /**
     * Takes the id of the status the invoice should switch to.
     */
    fun changeStatus(newStatusId: String)
    fun reloadCard()

    override fun getCardUserActionInterceptor(): UserActionInterceptor?

    override fun getData()

    /**
     * Emits card models that wrap the full invoice model.
     */
    override fun getDataObservable(): Observable<CardModel<FullInvoicesModel>>

    fun getEntity(): BaseModel

    override fun getFeedInteractor(): FeedInteractor

    override fun getRecyclerLayoutReadyObservable(): Observable<Boolean>

    override fun getRouter(): Router

    override fun setRouter(router: Router)
}
