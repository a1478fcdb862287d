package app.card.view

import app.view.ActivityView
import caltarex.x6.ChatItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel
import com.zalravo.prototype.presentation.modules.card.model.tabbar.TabsBarModel

/**
 * The view of an entity card (lead, contact, unsorted lead ...): the card's header with its name,
 * the more drawer with the linked contacts, the tab bar and the chat picker.
 *
 * @param <M> the card's activity model
 * @param <D> the entity the card is about
 */
interface CardView<M : CardActivityModel<D>, D : BaseModel> : ActivityView<M> {

    fun closeScreen()

    fun showTabBar()

    /**
     * Lets the user pick one of the chats of the card's contacts to write to.
     */
    fun showChatPicker(items: List<ChatItem>)

    fun openMoreDrawer()

    fun closeMoreDrawer()

    /**
     * Replaces the rows of the linked contacts list in the more drawer.
     */
    fun updateContactsList(contactsFlexibleItems: List<AbstractFlexibleItem<*>>)

    fun showError(error: String)

    fun showTabsBar(model: TabsBarModel)

    /**
     * Shows the entity's name in the header.
     */
    fun showName(model: BaseModel?)

    /**
     * A page of the card's pager was selected; cards without pages ignore it.
     */
    fun onPageSelected(position: Int) {
    }

    /**
     * The edit button of the card was clicked; cards that can be edited open their edit screen.
     */
    fun onEditClick() {
    }

    fun showCardLoading() {
        showLoading()
    }

    fun hideCardLoading() {
        hideLoading()
    }

    fun showCardContent() {
        showContent()
    }

    /**
     * Reloads what the card shows.
     */
    fun refreshView() {
        loadData()
    }

    fun updateCardView() {
        refreshView()
    }

    /**
     * The rows of the card's linked contacts.
     */
    fun showContactItems(contactsFlexibleItems: List<AbstractFlexibleItem<*>>) {
        updateContactsList(contactsFlexibleItems)
    }

    /**
     * The chats of the card's contacts to pick from.
     */
    fun showChatList(chatList: MutableList<ChatItem>) {
        showChatPicker(chatList)
    }

    fun setTabsBar(model: TabsBarModel) {
        showTabsBar(model)
    }

    /**
     * The tab bar's items changed; a card whose bar shows them as set needs nothing more.
     */
    fun refreshTabsBar() {
    }

    /**
     * A tab of the card was opened; cards without tab pages ignore it.
     */
    fun onTabOpened() {
    }

    fun closeCard() {
        closeScreen()
    }

    /**
     * The card's data was loaded after a link opened it; nothing more to show by default.
     */
    fun onDataLoaded() {
    }

    /**
     * A chat of the card's contact was attached to its feed; the more drawer closes.
     */
    fun onChatAttached() {
        closeMoreDrawer()
    }

    fun showChatChooser(items: List<ChatItem>) {
        showChatPicker(items)
    }

    fun updateContactsItems(contactsFlexibleItems: List<AbstractFlexibleItem<*>>) {
        updateContactsList(contactsFlexibleItems)
    }

    fun updateBaseModel(model: D?) {
        updateModel(model)
    }

    /**
     * The card's entity changed; by default the header shows its name again.
     */
    fun updateModel(model: D?) {
        showName(model)
    }
}
