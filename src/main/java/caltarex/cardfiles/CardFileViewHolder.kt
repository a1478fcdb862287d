/*
 * A plain FlexibleViewHolder with no behaviour of its own.
 */
package caltarex.cardfiles

import android.view.View

class CardFileViewHolder(view: View?, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>?) : eu.davidea.viewholders.FlexibleViewHolder(
    view, adapter
)
