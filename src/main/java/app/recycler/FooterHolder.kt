package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obviren.mobile.R

/**
 * The loading row under a list; its view type is its layout.
 */
class FooterHolder(itemView: View, val onRetry: View.OnClickListener?) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val VIEW_TYPE = R.layout.list_footer
    }
}
