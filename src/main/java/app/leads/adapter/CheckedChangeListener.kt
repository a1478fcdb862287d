/*
 * Turns a compound button's checked-state change into a ClickListener callback. The handler builds
 * an UnsortedItem from the stored item, the extra value and the new checked state, and that result
 * goes to onItemClick. Any of these can be replaced through the setters between events.
 */
package app.leads.adapter

import android.widget.CompoundButton
import app.unsorteditems.UnsortedItem
import app.listeners.ClickListener

class CheckedChangeListener<T, S>(
    private var clickListener: ClickListener<UnsortedItem>? = null,
    private var item: T? = null,
    private var extra: S? = null,
    private var handler: ((T?, S?, Boolean) -> UnsortedItem)? = null
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // If clickListener is null, the argument is never evaluated, so the handler does not run
        // either. If only the handler is null, onItemClick still fires, with null.
        clickListener?.onItemClick(handler?.invoke(item, extra, isChecked))
    }

    fun setClickListener(clickListener: ClickListener<UnsortedItem>?) {
        this.clickListener = clickListener
    }

    fun setItem(item: T?) {
        this.item = item
    }

    fun setHandler(handler: ((T?, S?, Boolean) -> UnsortedItem)?) {
        this.handler = handler
    }

    fun setExtra(extra: S?) {
        this.extra = extra
    }
}
