package app.invoices

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The invoices section of a card, made from the card's arguments and shown under TAG.
 */
class InvoicesSectionFragment : Fragment() {

    companion object {
        val TAG: String = InvoicesSectionFragment::class.java.simpleName

        fun newInstance(args: Bundle?): InvoicesSectionFragment {
            val fragment = InvoicesSectionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
