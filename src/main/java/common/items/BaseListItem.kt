package common.items

import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * A list row of a flexible adapter that is the same row only as itself (rows built for one panel
 * are not shared), so the adapter tells rows apart by identity.
 */
abstract class BaseListItem<VH : RecyclerView.ViewHolder> : AbstractFlexibleItem<VH>() {

    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}
