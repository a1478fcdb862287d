package com.zalravo.prototype.presentation.util.asyncinflater

import android.content.Context
import android.view.View

/**
 * Row for unsorted_sip_item; its holder looks its views up when it binds.
 */
class LeadUnsortedSipAsyncCell(
    context: Context,
    override val drawEndListener: () -> Unit
) : AsyncCell(context, drawEndListener) {

    override fun initVariablesForBinding(view: View) {
    }

    override val layoutId: Int
        get() = com.obviren.mobile.R.layout.unsorted_sip_item

}
