package caltarex.invoices

import app.card.presenter2.CardSectionView
import app.mvp.BaseContract
import caltarex.invoices2.InvoicesSectionProvider
import caltarex.invoicesview.InvoicesView

/**
 * Joins the base contract and the card section view over an InvoicesView.
 */
interface InvoicesSectionView :
    BaseContract<InvoicesSectionProvider, InvoicesView>,
    CardSectionView<InvoicesView> {
}
