package app.listadapter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * The adapter of a list screen's items. Rows report what happened to them (opened, checked) as
 * events through onItemEvent; the screen gets them from its item event listener.
 */
open class ModelListAdapter<T : IFlexible<*>>(items: MutableList<T>) : FlexibleAdapter<T>(items) {

    fun interface OnItemEventListener {
        fun onItemEvent(event: Any)
    }

    private var onItemEventListener: OnItemEventListener? = null

    fun setOnItemEventListener(listener: OnItemEventListener?) {
        onItemEventListener = listener
    }

    /** Hands a row's event to the screen; dropped while no listener is set. */
    fun onItemEvent(event: Any) {
        onItemEventListener?.onItemEvent(event)
    }
}
