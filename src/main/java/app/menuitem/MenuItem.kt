package app.menuitem

import android.view.View

/**
 * One item of the main navigation menu: its id, the icon shown normally and when selected, its
 * title (none for a blank item) and what a click on it does.
 */
class MenuItem(val id: Int, val icon: Int, val selectedIcon: Int, val title: String = "") {

    var clickListener: View.OnClickListener? = null
}
