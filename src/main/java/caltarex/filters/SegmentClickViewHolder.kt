/*
 * Binds one segment row: it shows the segment name, toggles the check mark and forwards row clicks
 * to the adapter's listener.
 */
package caltarex.filters

import android.view.View
import app.segments.Segment
import eu.davidea.flexibleadapter.FlexibleAdapter
import com.zalravo.prototype.presentation.adapter.lead.flexible.filter.PresetSegmentViewHolder

class SegmentClickViewHolder(view: View) : PresetSegmentViewHolder(view) {
    fun bind(segment: Segment, isChecked: Boolean, click: FlexibleAdapter.OnItemClickListener?) {
        // The position is read when the click happens, so it reflects moved items. A null listener
        // ignores clicks.
        itemView.setOnClickListener { click?.onItemClick(itemView, getAdapterPosition()) }
        if (isChecked) {
            this.check.setVisibility(View.VISIBLE)
        } else {
            // INVISIBLE keeps the check mark's space, so the row layout does not shift.
            this.check.setVisibility(View.INVISIBLE)
        }
        value.text = segment.name
    }
}
