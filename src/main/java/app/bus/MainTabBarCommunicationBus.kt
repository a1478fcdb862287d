package app.bus

import android.os.Bundle

/**
 * What the main screen's tab bar takes from the screens it hosts: a request to select a tab, with
 * the entity to show in it and the tab's arguments.
 */
interface MainTabBarCommunicationBus {
    fun selectTab(tabId: Int, entity: String?, addToBackStack: Boolean, args: Bundle?)
}
