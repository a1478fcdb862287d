/*
 * Called with the clicked expandable item and its list position.
 */
package app.quickstart2

import app.items.ExpandableItemModel

interface QuickstartItemClickListener {
    fun onItemClick(item: ExpandableItemModel, position: Int)
}
