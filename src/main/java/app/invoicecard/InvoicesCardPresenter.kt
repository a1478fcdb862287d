/*
 * Invoice card presenter that also serves as its own contract and view. Calls meant for the view
 * go to the attached view when there is one; showInvoicesModel and showChangeDialog are dropped
 * without a view, and loadData falls back to fetching data. Contract calls are passed to the
 * wrapped presenter. A refresh requested while no view is attached stays in pendingRefresh and is
 * replayed in attachView after the base class has attached the view.
 */
package app.invoicecard

import app.card.base.AbstractCardView
import caltarex.fieldmodel.NamedColorItem
import caltarex.fieldmodel.SectionState
import app.invoiceview.InvoicesCardView
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.invoices.model.FullInvoicesModel
import com.zalravo.prototype.presentation.modules.card.invoices.model.InvoicesCardActivityModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel

class InvoicesCardPresenter(
    presenter: InvoicesCardContract,
    viewState: InvoicesCardViewState
) : AbstractCardView<InvoicesCardActivityModel, InvoicesCardView, InvoicesCardContract, InvoicesCardViewState, FullInvoicesModel, InvoicesCardRouter, CardModel<FullInvoicesModel>>(
    presenter,
    viewState
), InvoicesCardContract, InvoicesCardView {
    // Consumed by the next attached view to start loading again.
    @JvmField
    var pendingRefresh = false

    override fun showInvoicesModel(baseModel: FullInvoicesModel) {
        val view = view
        if (view != null) {
            view.showInvoicesModel(baseModel)
        }
    }

    override fun loadData() {
        val view = view
        if (view != null) {
            view.loadData()
        } else {
            // Without a view, data is fetched through the wrapped presenter directly instead of
            // waiting for one to attach.
            presenter.getData()
        }
    }

    override fun navigateTo(tabId: Int) {
        // navigationResolver runs the block with a view, and openTabOn then calls navigateTo on
        // that view with the same tab id.
        navigationResolver.navigate { openTabOn(tabId, it) }
    }

    override fun attachView(view: InvoicesCardView) {
        super.attachView(view)
        applyPendingRefresh()
    }

    /**
     * The flag is cleared first, so each request is handled once. Loading is set on the wrapped
     * presenter, then loadData reaches the now-attached view.
     */
    fun applyPendingRefresh() {
        if (pendingRefresh) {
            pendingRefresh = false
            presenter.setLoading(true)
            loadData()
        }
    }

    override fun setRouter(router: InvoicesCardRouter) {
        presenter.setRouter(router)
    }

    override fun getEntity(): BaseModel {
        return presenter.getEntity()
    }

    override fun changeStatus(newStatusId: String) {
        presenter.changeStatus(newStatusId)
    }

    override fun reloadCard() {
        presenter.reloadCard()
    }

    override fun showChangeDialog(changeDialogViewModel: SectionState<NamedColorItem>) {
        val view = view
        if (view != null) {
            view.showChangeDialog(changeDialogViewModel)
        }
    }

    override fun updateViewModel(viewModel: InvoicesCardActivityModel) {
        presenter.updateViewModel(viewModel)
    }

    override fun getRouter(): InvoicesCardRouter {
        // Throws ClassCastException if the wrapped presenter returns a router of another type.
        return presenter.getRouter() as InvoicesCardRouter
    }

    companion object {
        @JvmStatic
        fun openTabOn(tabId: Int, invoicesCardActivityView: InvoicesCardView) {
            invoicesCardActivityView.navigateTo(tabId)
        }
    }
}
