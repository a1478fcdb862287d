/*
 * Binds a contact into a card row: it sets the activated highlight, clears and refills the
 * custom-fields container, then hands the rest of the row to the inherited fill and avatar
 * binding. The compact flag set through setCompactMode decides which content makes the details
 * container visible. It is also passed to fill, and when it is on, no contact click listener is
 * set. Call setCompactMode before bindContact for the mode to apply to that bind.
 */
package app.contact.view

import android.text.TextUtils
import android.view.View
import app.chatquery.ChatFilter
import app.inbox.presentation.ClientSource
import com.zalravo.prototype.presentation.adapter.lead.view.CompanyViewHolder
import com.zalravo.prototype.presentation.models.contact.ContactModel

class ContactCardViewHolder(itemView: View) : CompanyViewHolder(itemView) {

    private var isCompactMode: Boolean = false

    fun bindContact(
        contactModel: ContactModel,
        isLocked: Boolean,
        isHighlighted: Boolean,
        onPhoneClick: ((String) -> Unit)?,
        clientSources: List<ClientSource>,
        onChatFilterClick: ((ChatFilter) -> Unit)?
    ) {
        setHighlighted(isHighlighted)
        // A recycled holder can still hold field views from the contact it showed before, so the
        // container is emptied before anything is added.
        customFieldsContainer.removeAllViews()
        val hasCompanyName = !TextUtils.isEmpty(contactModel.companyName)
        // Visibility is decided before filling, so a locked contact that has a company name still
        // makes the container visible even though the name itself is not added below.
        customFieldsContainer.visibility =
            if (this.shouldShowDetails(contactModel, hasCompanyName)) View.VISIBLE else View.GONE
        if (!isLocked) {
            customFieldsValuesFiller.addCompanyName(contactModel, customFieldsContainer)
        }
        // Null callbacks are replaced by the companion's no-op objects, so fill always gets
        // non-null functions.
        fill(
            contactModel,
            isLocked,
            onPhoneClick ?: NoOpStringListener,
            clientSources,
            onChatFilterClick ?: NoOpSourceListener,
            this.isCompactMode
        )
        bindAvatar(contactModel)
        // Only non-compact rows get a contact click listener.
        if (!this.isCompactMode) {
            setContactClickListener(contactModel, isLocked)
        }
    }

    /**
     * In compact mode only custom fields other than phones and the messengers count. For example,
     * a contact with just a phone and one messenger gives true. Otherwise the inherited check
     * decides, or a non-empty company name does.
     */
    fun shouldShowDetails(model: ContactModel, hasCompanyName: Boolean): Boolean {
        return if (isCompactMode) {
            model.customFieldsWithoutPhones.isNotEmpty() || model.messengers.isNotEmpty()
        } else {
            super.hasVisibleContent(model) || hasCompanyName
        }
    }

    /** A highlighted row (the card's main contact) shows as activated. */
    fun setHighlighted(highlighted: Boolean) {
        itemView.isActivated = highlighted
    }

    /**
     * Only stores the flag; it takes effect at the next bindContact.
     */
    fun setCompactMode(compact: Boolean) {
        isCompactMode = compact
    }

    companion object {
        /**
         * Invoking it discards the value, standing in for a missing phone callback.
         */
        private object NoOpStringListener : (String) -> Unit {
            fun consume(str: String) {}

            override fun invoke(p1: String) {
                consume(p1)
            }
        }

        private object NoOpSourceListener : (ChatFilter) -> Unit {
            fun consume(chatFilter: ChatFilter) {}

            override fun invoke(p1: ChatFilter) {
                consume(p1)
            }
        }
    }
}
