/*
 * Adapter on BaseItemAdapter that keeps a nullable TagEntity list, which is null until assigned.
 */
package app.itemlist

import app.adapters.BaseItemAdapter
import app.tags.TagEntity

class ItemListAdapter : BaseItemAdapter() {
    var items: List<TagEntity>? = null
}
