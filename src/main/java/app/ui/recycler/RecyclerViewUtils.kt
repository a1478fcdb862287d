package app.ui.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Common set-up of a screen's main list: rows change in place without the change animation, and
 * the list ends with the given extra bottom padding that its rows scroll under.
 */
object RecyclerViewUtils {

    @JvmStatic
    fun setup(recyclerView: RecyclerView, bottomPadding: Int) {
        recyclerView.itemAnimator = null
        recyclerView.clipToPadding = false
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottomPadding)
    }
}
