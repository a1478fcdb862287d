package caltarex.filters

import android.view.View
import app.adapters.SegmentAdapter
import app.segments.Segment
import com.zalravo.prototype.presentation.adapter.lead.flexible.filter.PresetSegmentViewHolder

class SegmentClickViewHolder(view: View?) : PresetSegmentViewHolder(view) {
    fun bind(segment: Segment, isChecked: Boolean, click: SegmentAdapter.ClickListener) {
        // Position is read when clicked, not at bind, so it stays correct after items shift.
        itemView.setOnClickListener { click.onClick(getAdapterPosition()) }
        if (isChecked) {
            this.check.setVisibility(View.VISIBLE)
        } else {
            this.check.setVisibility(View.INVISIBLE)
        }
        value.text = segment.name
    }
}
