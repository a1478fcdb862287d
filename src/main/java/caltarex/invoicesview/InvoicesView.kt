package caltarex.invoicesview

import app.view.BaseCardView
import com.zalravo.prototype.presentation.modules.card.invoices.section.model.InvoicesSectionModel

/**
 * The invoice section of a card, which redraws its content once the section model is set.
 */
interface InvoicesView : BaseCardView<InvoicesSectionModel> {

    fun updateContent()
}
