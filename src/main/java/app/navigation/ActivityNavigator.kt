package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account.AccountEntityRepository
import app.help.HelpSource
import app.helpcenter.MeetObvirenSubscriber
import app.web.WebIntentBuilder
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.contact.ContactModel
import com.zalravo.prototype.presentation.models.contact.FullContactModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel
import com.zalravo.prototype.presentation.modules.customers.card.view.CustomersActivity
import com.zalravo.prototype.presentation.modules.directchat.view.DirectChatActivity
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored
import com.zalravo.prototype.presentation.modules.unsorted.view.activity.UnsortedActivity
import com.zalravo.prototype.presentation.view.activity.MainActivity
import com.zalravo.prototype.presentation.view.activity.TaskActivity
import javax.inject.Inject

/**
 * Opens the screens that a push or a link on the main screen points at. As in MainNavigator, the
 * model of a card goes to the model transfer repository and only its id into the intent.
 */
class ActivityNavigator @Inject constructor(
    private val modelTransferRepository: ModelTransferRepository,
    private val preferencesHelper: SharedPreferencesHelper
) {

    /**
     * Opens the address in the browser.
     */
    fun navigateToWeb(context: Context, url: String) {
        context.startActivity(WebIntentBuilder(url).build())
    }

    /**
     * The type is "contact" or "company"; both open the contact card. A missing id opens nothing.
     */
    fun openContactOrCompany(context: Context, id: String?, type: String) {
        if (id.isNullOrEmpty()) return
        val contact = ContactModel()
        contact.id = id
        contact.type = type
        modelTransferRepository.putModel(FullContactModel(contact))
        context.startActivity(Intent(context, ContactCardActivity::class.java)
            .putExtra("id", id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openContact(activity: Activity, id: String) {
        openContactOrCompany(activity, id, "contact")
    }

    /**
     * The lead card opens on the screen the settings name (2 the feed, 1 the info).
     */
    fun openLead(activity: Activity, id: String) {
        openLeadCard(activity, id, preferencesHelper.cardMainScreen)
    }

    /**
     * A task of a lead is shown in the lead's feed, so the card opens on the feed.
     */
    fun openLeadTask(activity: Activity, leadId: String) {
        openLeadCard(activity, leadId, 2)
    }

    private fun openLeadCard(activity: Activity, id: String, mainScreen: Int) {
        val lead = BaseLeadModel()
        lead.id = id
        modelTransferRepository.putModel(lead)
        activity.startActivity(Intent(activity, LeadActivityRefactored::class.java)
            .putExtra("id", id)
            .putExtra("card_main_screen_key", mainScreen))
    }

    fun openCustomer(activity: Activity, id: String) {
        openCustomerCard(activity, id, null)
    }

    /**
     * A task of a customer is shown in the customer's feed, tab 2 of the card.
     */
    fun openCustomerTask(activity: Activity, customerId: String) {
        openCustomerCard(activity, customerId, 2)
    }

    private fun openCustomerCard(activity: Activity, id: String, tab: Int?) {
        val customer = CustomerFullModel()
        customer.id = id
        modelTransferRepository.putModel(customer)
        val intent = Intent(activity, CustomersActivity::class.java).putExtra("id", id)
        if (tab != null) {
            intent.putExtra(CustomersActivity.tabKey, tab)
        }
        activity.startActivity(intent)
    }

    fun openTask(activity: Activity, id: String) {
        val task = NoteModel()
        task.id = id
        task.setCanDetach(true)
        modelTransferRepository.putModel(task)
        activity.startActivity(Intent(activity, TaskActivity::class.java).putExtra("id", id))
    }

    fun openUnsorted(activity: Activity, unsortedId: String) {
        activity.startActivity(Intent(activity, UnsortedActivity::class.java).putExtra("id", unsortedId))
    }

    /**
     * The team's group chat, keyed by its chat id.
     */
    fun openGroupChat(activity: Activity, chatId: String) {
        openChat(activity, "group_chat", chatId, null)
    }

    /**
     * The direct chat with a user of the account, keyed by the user's id.
     */
    fun openDirectChat(activity: Activity, userId: String) {
        openChat(activity, "direct_chat", null, userId)
    }

    /**
     * The chat with a bot of the account, keyed by the bot's id.
     */
    fun openBot(activity: Activity, botId: String) {
        openChat(activity, "bot_chat", null, botId)
    }

    /**
     * A group chat of the account's messenger (amojo): the chat screen opens it as the current
     * user of that messenger account.
     */
    fun openMessengerGroupChat(activity: Activity, chatId: String, amoAccountId: String?,
                               currentUser: AccountEntityRepository, login: String?) {
        openChat(activity, "group_chat", chatId, null, messengerExtras(amoAccountId, currentUser, login))
    }

    /**
     * The direct chat with a user of the account's messenger (amojo), keyed by that user's
     * messenger id.
     */
    fun openMessengerDirectChat(activity: Activity, messengerUserId: String?, amoAccountId: String?,
                                currentUser: AccountEntityRepository, login: String?) {
        openChat(activity, "direct_chat", null, messengerUserId, messengerExtras(amoAccountId, currentUser, login))
    }

    private fun messengerExtras(amoAccountId: String?, currentUser: AccountEntityRepository, login: String?): Bundle {
        val extras = Bundle()
        extras.putString("amo_account_id", amoAccountId)
        extras.putString("amo_user_id", currentUser.amoMessengerId)
        extras.putString("login", login)
        return extras
    }

    /**
     * The chat screen reads the chat's type, its id and the users it is with (the first is the
     * one whose avatar it shows).
     */
    private fun openChat(activity: Activity, type: String, chatId: String?, userId: String?, extras: Bundle? = null) {
        val intent = Intent(activity, DirectChatActivity::class.java)
            .putExtra("type", type)
            .putExtra("chat_id", chatId)
        if (userId != null) {
            intent.putStringArrayListExtra("user_id", arrayListOf(userId))
        }
        if (extras != null) {
            intent.putExtras(extras)
        }
        activity.startActivity(intent)
    }

    /**
     * The help center is section 18 of the main screen: pages opened in it are closed, and its tab
     * is selected with where it was opened from.
     */
    fun openHelp(activity: Activity, source: HelpSource, helpCenter: MeetObvirenSubscriber?) {
        helpCenter?.hCRouter?.closeAll()
        val args = Bundle()
        args.putString("help_source", source.name)
        (activity as? MainActivity)?.navigateToTab(18, args)
    }

    /**
     * A help page is a web page; it opens in the browser, over the help center when it is shown.
     */
    fun openHelpPage(activity: Activity, title: String, source: HelpSource, url: String, helpCenter: MeetObvirenSubscriber?) {
        if (helpCenter == null) {
            openHelp(activity, source, null)
        }
        navigateToWeb(activity, url)
    }
}
