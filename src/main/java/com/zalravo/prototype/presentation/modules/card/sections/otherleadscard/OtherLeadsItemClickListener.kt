/*
 * Handles taps in the other-leads list by looking up the tapped adapter item. Only a
 * ContactLeadFlexibleItemImpl is acted on: its lead model goes to the controller's presenter.
 * Headers or other item types are ignored.
 */
package com.zalravo.prototype.presentation.modules.card.sections.otherleadscard

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.FlexibleAdapter as ContactLeadsAdapter

import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItem
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItemImpl

class OtherLeadsItemClickListener constructor(private val adapter: ContactLeadsAdapter<ContactLeadFlexibleItem<*>>,
                                              private val controller: OtherLeadsViewController) : FlexibleAdapter.OnItemClickListener {
    // Opens the lead behind the tapped item
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is ContactLeadFlexibleItemImpl) {
            val presenter = controller.component.presenter
            // The router gets the controller's context before onLeadSelected, so any navigation it
            // starts has a context to use.
            presenter.router.attachContext(controller.context)
            presenter.onLeadSelected(item.baseLeadModel)
        }
        // False is returned even for handled taps, so FlexibleAdapter does not mark the item as
        // activated.
        return false
    }

}
