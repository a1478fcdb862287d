/*
 * Extends the generic single-select row with a leading icon. bind lets the base class draw the
 * text and selection state, then resolves an icon for the item and always makes the image view
 * visible. Task types get their task icon, and any other item gets a transparent placeholder.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.callback.BooleanCallback
import app.entities.TaskType
import app.chat.icons.ChatDrawables
import butterknife.BindView
import com.zalravo.prototype.presentation.adapter.GenericSingleValueRecyclerViewAdapter
import com.obviren.mobile.R

class TaskTypeSingleSelectViewHolder<T : Any>(itemView: View, positionObserver: BooleanCallback<Int>, adapter: GenericSingleValueRecyclerViewAdapter<T>) :
    GenericSingleValueRecyclerViewAdapter.GenericSingleSelectViewHolder<T>(itemView, positionObserver, adapter) {

    @BindView(R.id.dialog_single_line_image)
    lateinit var image: ImageView

    override fun bind(item: T, selected: Boolean) {
        super.bind(item, selected)

        image.setImageDrawable(resolveIcon(item))
        image.visibility = View.VISIBLE
    }

    private fun resolveIcon(item: T): Drawable? {
        // Transparent placeholder for items that are not task types
        var icon = itemView?.context?.resources?.getDrawable(R.drawable.md_transparent)
        if (item is TaskType) {
            // A null color is replaced on the item itself by an empty string before the icon
            // lookup, so the shared TaskType object keeps that change after binding.
            if(item.color == null){
                item.color = ""
            }
            icon = ChatDrawables.getTaskIcon(itemView.context, item.code, item.iconId, item.color)
        }
        return icon
    }
}
