/*
 * Common holder supertype, so one adapter can return rows of several kinds.
 */
package integration.facebook

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
