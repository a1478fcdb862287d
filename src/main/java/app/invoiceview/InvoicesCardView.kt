package app.invoiceview

import app.card.view.CardView
import caltarex.fieldmodel.NamedColorItem
import caltarex.fieldmodel.SectionState
import com.zalravo.prototype.presentation.modules.card.invoices.model.FullInvoicesModel
import com.zalravo.prototype.presentation.modules.card.invoices.model.InvoicesCardActivityModel

/**
 * The invoice card: shows the invoice, opens a tab, and offers the status change dialog.
 */
interface InvoicesCardView : CardView<InvoicesCardActivityModel, FullInvoicesModel> {

    fun showInvoicesModel(baseModel: FullInvoicesModel)

    override fun navigateTo(tabId: Int)

    fun showChangeDialog(changeDialogViewModel: SectionState<NamedColorItem>)
}
