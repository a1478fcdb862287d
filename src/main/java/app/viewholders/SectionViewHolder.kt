package app.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A column of a pipeline board, whose list reports its scrolling to the board.
 */
abstract class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var scrollListener: RecyclerView.OnScrollListener? = null
        private set

    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        scrollListener = listener
    }
}
