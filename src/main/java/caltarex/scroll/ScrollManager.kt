package caltarex.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll state of a screen's list, handed to the rows that keep popups or inner scroll areas: it is
 * added to the list as its scroll listener and passes every state change on to the rows' listeners.
 * A row's inner scroll area reports its own drags here too, so the rows react to either.
 */
class ScrollManager : RecyclerView.OnScrollListener() {

    fun interface ScrollStateListener {
        fun onScrollStateChanged(newState: Int)
    }

    private val listeners = LinkedHashSet<ScrollStateListener>()

    fun addScrollStateListener(listener: ScrollStateListener) {
        listeners.add(listener)
    }

    fun removeScrollStateListener(listener: ScrollStateListener) {
        listeners.remove(listener)
    }

    fun clearScrollStateListeners() {
        listeners.clear()
    }

    fun dispatchScrollState(newState: Int) {
        for (listener in ArrayList(listeners)) listener.onScrollStateChanged(newState)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        dispatchScrollState(newState)
    }
}
