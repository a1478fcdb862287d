/*
 * Builds navigation menu items from numeric ids. Each known id gets its icon, selected icon and
 * title, while -1 and unknown ids get a transparent placeholder with no title. Every item gets the
 * click listener registered for its id in the given SparseArray. createMenuItems does this for a
 * list of ids in order. The only preference read is whether team chat is enabled, which picks the
 * title of item 7.
 */
package app.navigation.menu

import android.util.SparseArray
import android.view.View
import app.menuitem.MenuItem
import app.chat.icons.LeadViewConfig
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.obviren.mobile.R
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MenuItemFactory @Inject
constructor(private val sharedPreferencesHelper: SharedPreferencesHelper) {

    fun createMenuItem(id: Int, onClickListenerSparseArray: SparseArray<View.OnClickListener>): MenuItem {

        // SparseArray.get returns null for an id with no listener, so such an item gets a null
        // clickListener.
        val onClickListener = onClickListenerSparseArray.get(id)
        val menuItem: MenuItem
        // Ids 4, 5, 9, 10, 12 to 14, 16 and any id above 18 have no case and fall to the
        // transparent placeholder, like -1.
        when (id) {

            -1 -> menuItem = MenuItem(
                    id,
                    R.color.transparent,
                    R.color.transparent)

            0 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_dasboard,
                    R.drawable.ic_dasboard_selected,
                    ResourceUtils.getString(R.string.dashboard))

            // The title comes from LeadViewConfig for the default entity, not from a string
            // resource.
            1 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_lead,
                    R.drawable.ic_lead_selected,
                    LeadViewConfig.getEntityName("default", true, true))

            // The same drawable serves as both normal and selected icon, so this item looks the
            // same when selected.
            2 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_dots,
                    R.drawable.ic_dots,
                    ResourceUtils.getString(R.string.more))

            3 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_contact,
                    R.drawable.ic_contact_selected,
                    ResourceUtils.getString(R.string.contacts))

            6 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_task,
                    R.drawable.ic_task_selected,
                    ResourceUtils.getString(R.string.tasks))

            // The team-chat preference is read each time an item is built, so rebuilding picks up
            // a changed setting.
            7 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_inbox,
                    R.drawable.ic_inbox_selected,
                    ResourceUtils.getString(if (sharedPreferencesHelper.isTeamChatEnabled) R.string.chats else R.string.inbox))

            8 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_customers,
                    R.drawable.ic_customers_selected,
                    ResourceUtils.getString(R.string.customers))

            11 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_super_log,
                    R.drawable.ic_suoer_log_selected,
                    ResourceUtils.getString(R.string.super_log))


            15 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_catalog,
                    R.drawable.ic_catalog_selected,
                    ResourceUtils.getString(R.string.catalogs))

            // Reuses the contact icons under the files title.
            17 -> menuItem = MenuItem(
                    id,
                    R.drawable.ic_contact,
                    R.drawable.ic_contact_selected,
                    ResourceUtils.getString(R.string.files))

            18 -> menuItem = MenuItem(
                id,
                R.drawable.ic_help_center,
                R.drawable.ic_help_center_selected,
                ResourceUtils.getString(R.string.help_center_title)
            )

            else -> menuItem = MenuItem(
                    id,
                    R.color.transparent,
                    R.color.transparent)
        }
        menuItem.clickListener = onClickListener
        return menuItem
    }

    fun createMenuItems(ids: List<Int>, onClickListenerSparseArray: SparseArray<View.OnClickListener>): List<MenuItem> {
        val items = ArrayList<MenuItem>()
        for (id in ids) {
            // Keeps the order of ids; a repeated id gives a separate item each time.
            items.add(createMenuItem(id, onClickListenerSparseArray))
        }
        return items
    }
}
