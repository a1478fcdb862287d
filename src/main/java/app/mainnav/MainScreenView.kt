/*
 * Declares what the main navigation screen must provide: tab bar visibility, selection, badges and
 * scrolling, dialogs, search, help center navigation, opening chats, and loading or error state.
 */
package app.mainnav

import android.os.Bundle
import android.view.View
import app.callback.BooleanCallback
import app.params.ContextParams
import app.view.BaseView2

interface MainScreenView : BaseView2, BooleanCallback<String> {
    fun showDialog(contextParams: ContextParams)

    /**
     * Nullable, so a screen can offer no help click handler.
     */
    fun getHelpClickListener(): View.OnClickListener?

    val isTabBarVisible: Boolean

    fun selectTab(activeTabIndex: Int)

    fun refreshTabs()

    fun openSearch()

    fun getTitleAndSubtitle(): Pair<String, String>?

    fun setBadgeCount(tabIndex: Int, count: Int)

    fun hideTabBadge()

    fun updateMainTabBar(isAmoChatsEnabled: Boolean)

    fun scrollToTab(tabIndex: Int)

    fun isTabEnabled(tabIndex: Int, entityTypeId: Int): Boolean

    fun hasUnreadMessages(): Boolean

    /**
     * Callers may omit the bundle; the default is a new empty Bundle created on each call.
     */
    fun navigateToHelpCenter(bundle: Bundle = Bundle())

    fun getCurrentTabName(): String?

    fun showErrorState()

    fun isLoading(): Boolean

    fun isAmoChatsEnabled(): Boolean

    fun openChat(secretKey: String, talkId: Int)

    fun openChatWithParams(modeForOpen: Int, contactId: String, isNewScreen: Boolean, params: Bundle)

    /**
     * Told when the catalogs list switches to another catalog, so the tab bar can follow.
     */
    fun onCatalogChanged()
}
