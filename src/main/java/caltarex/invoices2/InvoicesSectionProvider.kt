/*
 * Provides the invoices section: injectable, it builds an InvoicesSectionFragment from the given
 * arguments and reports that fragment's TAG as its section tag.
 */
package caltarex.invoices2

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.invoices.InvoicesSectionFragment
import app.navigation.BaseActivity2

import javax.inject.Inject

class InvoicesSectionProvider @Inject constructor(): BaseActivity2() {

    override fun createFragment(arguments: Bundle?): Fragment? =  InvoicesSectionFragment.newInstance(arguments)

    override fun getSectionTag(): String = InvoicesSectionFragment.TAG
}
