/*
 * Builds a FullInvoicesModel from a bundle and wraps it in a reused InvoicesSectionModel that
 * carries its sections. It then follows the card provider's data stream: each CardModel first
 * overwrites the view model's base model and segments, and only afterwards is the view filled and
 * shown. getData expects buildViewModel to have set viewModel first, because bindCardModel
 * dereferences it with !!.
 */
package caltarex.invoices

import android.os.Bundle
import app.card.presenter2.CardBasePresenter
import app.card.presenter2.CardDependencies
import caltarex.invoices2.InvoicesSectionProvider
import app.invoicecard.InvoicesCardContract
import caltarex.invoicesview.InvoicesView
import caltarex.provider.ObservableProvider
import app.network.rx.RxTransformers
import com.zalravo.prototype.presentation.modules.card.invoices.model.FullInvoicesModel
import com.zalravo.prototype.presentation.modules.card.invoices.section.model.InvoicesSectionModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel

class InvoicesSectionPresenter(router: InvoicesSectionProvider, cardSectionPresenterDependencies: CardDependencies) : CardBasePresenter<InvoicesSectionProvider, InvoicesSectionModel, InvoicesView, FullInvoicesModel>(router, cardSectionPresenterDependencies), InvoicesSectionView {

    override fun createBaseModel(bundle: Bundle?): FullInvoicesModel {
        return if (bundle != null) {
            // A model stored under the id is reused, a catalog list element is wrapped, and
            // anything else starts from the id alone; without a bundle an empty model is made.
            val id = bundle.getString("id")
            val model = modelTransferRepository.getModel(id)
            when (model) {
                is FullInvoicesModel -> {
                    model
                }
                is CatalogListElementModel -> {
                    FullInvoicesModel(model)
                }
                else -> {
                    FullInvoicesModel(id)
                }
            }
        } else {
            FullInvoicesModel()
        }
    }

    override fun buildViewModel(sectionId: Int, baseModel: FullInvoicesModel, bundle: Bundle?): InvoicesSectionModel {
        // Reuses any existing view model, so repeated calls update one instance, which is always
        // stored back in viewModel.
        val invoicesSectionModel = viewModel ?: InvoicesSectionModel()
        invoicesSectionModel.setCurrentSectionId(sectionId)
        invoicesSectionModel.baseModel = baseModel
        invoicesSectionModel.sections = sectionUpdater.buildInvoicesSections(invoicesSectionModel)
        // Selection must come after the sections are built, since the lookup searches the freshly
        // built list.
        invoicesSectionModel.getSectionById(invoicesSectionModel.currentSectionId).select(true)

        viewModel = invoicesSectionModel
        return invoicesSectionModel
    }

    override fun getData() {
        super.getData()
        // For each emission, B's callback binds the card model into viewModel, then prepareModel
        // and the scheduler transformer are applied, and z0 receives the show handler and the
        // error handler.
        compositeSubscription.a(
            (cardProvider as ObservableProvider<CardModel<FullInvoicesModel>>).getDataObservable()
                .B({ fullInvoicesModelCardModel -> bindCardModel(fullInvoicesModelCardModel) })
                .i(RxTransformers.prepareModel(viewModel))
                .i<CardModel<FullInvoicesModel>>(RxTransformers.applySchedulers<CardModel<FullInvoicesModel>>())
                .z0({ fullLeadModelCardModel -> showInvoices(fullLeadModelCardModel) }, { throwable -> logError(throwable) })
        )
    }

    private fun bindCardModel(fullInvoicesModelCardModel: CardModel<FullInvoicesModel>) {
        val invoicesCardContract = cardProvider as InvoicesCardContract
        viewModel!!.baseModel = fullInvoicesModelCardModel.baseModel
        viewModel!!.segmentModels = fullInvoicesModelCardModel.segments
        bindBaseModel(viewModel!!)
    }

    private fun showInvoices(fullLeadModelCardModel: CardModel<FullInvoicesModel>) {
        usersCountSubject.onNext(6)
        // The view gets the shared viewModel, not the emitted card model, whose contents
        // bindCardModel has already copied in.
        view?.setData(viewModel)
        view?.updateContent()
        view?.showContent()
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun bindBaseModel(viewModel: InvoicesSectionModel) {
        // With no base model nothing is copied, and the earlier tags and name stay.
        viewModel.baseModel?.let {
            viewModel.segmentModels = viewModel.segmentModels
            viewModel.tags = it.tags
            viewModel.name = it.name
        }
    }
}
