package app.invoices

/**
 * The tab tag of the invoice card's section, under which the card router shows the section's
 * fragment and finds its router.
 */
enum class InvoicesTags(private val tag: String) {
    invoicesTag(InvoicesSectionFragment.TAG);

    fun getTag(): String = tag
}
