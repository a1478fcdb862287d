/*
 * Shows one contact or company record as a card screen on top of the shared card activity. Once
 * the base class has shown its content, it fills in the name and avatar and then tells the
 * presenter the content is on screen. When no data can be shown, it picks a message from the
 * entity's type, shows it as a toast and closes the screen. Back presses go to the registered
 * listeners first and reach the default handling only if none of them consumes the press.
 */
package com.zalravo.prototype.presentation.modules.contact.card

import android.view.View
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.contact.FullContactModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.view.CardActivity
import com.obviren.mobile.R
import caltarex.contact.card.ContactCardRouter
import contact.card.presenter.ContactCardContract
import contact.card.presenter.ContactCardView
import caltarex.di.AppComponent
import app.avatar.AvatarLoader
import app.chat.icons.AvatarPlaceholders
import app.chat.icons.ToastUtils

class ContactCardActivity : CardActivity<ContactCardContract, ContactCardActivityModel, ContactCardView, FullContactModel, ContactCardRouter, CardModel<FullContactModel>>(), ContactCardView {

    override fun onPageSelected(position: Int) {

    }


    /**
     * The avatar view is shown and loaded only for the type "contact", and any other type hides
     * it. A null contact leaves the view as it was. The placeholder image is chosen from the
     * contact's id.
     */
    fun showAvatar(contact: FullContactModel?) {
        if (contact != null) {
            circleAvatar.visibility = if (contact.getType() == "contact") View.VISIBLE else View.GONE
            if (contact.getType() == "contact") {
                AvatarLoader.loadAvatar(circleAvatar, contact.getAvatarLink(), AvatarPlaceholders.getPlaceholder(contact.getId()))
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // The card's router opens its add screens from this activity.
        presenter.router.attach(this)
    }

    override fun onBackPressed() {
        // Listeners are asked in order, and the first one that returns true ends the loop and
        // keeps the activity open.
        for (errorHandler in onBackPressedListeners) {
            if (errorHandler.consumeBackPress()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun showContent() {
        super.showContent()
        // A null data, card model or base model gives a null name and skips the avatar, but
        // onContentShown is still called.
        val activityModel = data
        val cardModel = activityModel?.getCardModel()
        val baseModel = cardModel?.getBaseModel()
        tvName.text = baseModel?.getName()
        showAvatar(baseModel)
        presenter.onContentShown()
    }

    override fun showNoData() {
        // The presenter's entity must be a FullContactModel for this cast to succeed. "company"
        // and "contact" each get their own no-rights text, and any other type falls back to the
        // generic error string.
        val entityType = (presenter.getEntity() as FullContactModel).getType()
        var errorMessage = ""
        when (entityType) {
            "company" -> errorMessage = resources.getString(R.string.no_rights_company_card)
            "contact" -> errorMessage = resources.getString(R.string.no_rights_contact_card)
            else -> errorMessage = resources.getString(R.string.error_288)
        }
        val errorTextStr = errorMessage
        val activity = this@ContactCardActivity
        // The toast is posted through runOnUiThread and finish() follows right away, so the card
        // closes whatever the entity type.
        runOnUiThread(Runnable { ToastUtils.showToast(errorTextStr, activity) })
        finish()
    }


    override fun showLoadedContent() {
        super.showLoadedContent()
        // After loading, the status buttons and the coloured delimiter are hidden, and only the
        // plain delimiter line is shown.
        statusButtonsView.visibility = View.GONE
        delimiterView.visibility = View.GONE
        delimiterLine.visibility = View.VISIBLE
    }

    override fun getTitleText(contactModel: BaseModel?): String {
        // The title stays empty because showContent puts the name into tvName instead.
        return ""
    }

    override fun onEditClick() {
        presenter.openEditScreen(this, null)
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.injectContactCardActivity(this)
    }

}
