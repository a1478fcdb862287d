/*
 * Binds the list row that offers adding a business page: it sets the row's label and sends
 * PageAction.CancelAction to the supplied callback on any click on the row. The connection
 * fragment answers that action by opening the pages dialog.
 */
package com.zalravo.prototype.presentation.modules.integrations.connection.facebook

import android.view.View
import integration.facebook.BaseViewHolder
import integration.facebook.FacebookPagesAdapter.PageAction
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

class AddBusinessPageViewHolder(
    view: View
) : BaseViewHolder(
    view
) {

    @BindView(R.id.add_page_text)
    lateinit var addText: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(actionItemCallback: (PageAction) -> Unit) {
        addText.setText(R.string.add_page)
        itemView.setOnClickListener {
            actionItemCallback(PageAction.CancelAction)
        }
    }
}
