/*
 * Shows business pages and page errors, with an optional trailing row for adding a page.
 * getItemViewType picks each row's kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder binds by holder class. The shared actionCallback is passed to rows so they can
 * report PageAction events. updateItems replaces the whole list and redraws every row.
 */
package integration.facebook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import integration.facebook.PageItem.PageError
import integration.facebook.PageItem.PageModel
import com.zalravo.prototype.presentation.modules.integrations.connection.facebook.AddBusinessPageViewHolder
import com.zalravo.prototype.presentation.modules.integrations.connection.facebook.ItemBusinessPageViewHolder
import com.obviren.mobile.R

class FacebookPagesAdapter(private var items: List<PageItem>, private val showAddButton: Boolean, private val actionCallback: (PageAction) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Events a row reports through actionCallback: cancelling, adding a page by id and name, or
     * deleting a page by id.
     */
    sealed class PageAction {
        object CancelAction : PageAction()
        data class AddPage(val pageId: String, val pageName: String) : PageAction()
        data class DeletePage(val pageId: String) : PageAction()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> ItemBusinessPageViewHolder(inflater.inflate(R.layout.meta_integration_item_profile_page, parent, false))
            ITEM_VIEW_TYPE_ERROR -> ErrorViewHolder(inflater.inflate(R.layout.meta_integration_item_error_layout, parent, false))
            ITEM_VIEW_TYPE_ADD -> AddBusinessPageViewHolder(inflater.inflate(R.layout.add_page_layout, parent, false))
            else -> ItemBusinessPageViewHolder(inflater.inflate(R.layout.meta_integration_item_profile_page, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is AddBusinessPageViewHolder -> {
                holder.bind(actionCallback)
            }

            is ItemBusinessPageViewHolder -> {
                val pos = toDataPosition(position)
                // An out-of-range position leaves the holder unbound instead of throwing.
                val item = items.getOrNull(pos) ?: return
                // PageError and PageModel are the only PageItem subclasses, and errors get
                // ErrorViewHolder, so every item reaching here is a PageModel.
                holder.bind(item as PageModel, showAddButton, actionCallback)
            }

            is ErrorViewHolder -> {
                val pos = toDataPosition(position)
                val item = items.getOrNull(pos) ?: return
                holder.bindError(item as PageError)
            }
        }
    }

    // Adapter positions map one-to-one onto the items list.
    private fun toDataPosition(viewPosition: Int): Int {
        return viewPosition
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with three items and the add button on, getItemCount is 4, positions 0 to 2 are
        // items and position 3 is the add row.
        if (showAddButton && position == items.size) {
            return ITEM_VIEW_TYPE_ADD
        }

        val item = items[position]
        return when (item) {
            is PageError -> ITEM_VIEW_TYPE_ERROR
            else -> ITEM_VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        return if (showAddButton) items.size + 1 else items.size
    }

    fun updateItems(items: List<PageItem>) {
        this.items = items
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    companion object {
        private const val ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_ERROR = 2
        /**
         * The add row is 0. In onCreateViewHolder, any unknown value falls back to the page
         * layout.
         */
        private const val ITEM_VIEW_TYPE_ADD = 0
    }
}
