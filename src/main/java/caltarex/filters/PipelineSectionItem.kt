/*
 * Shows a Segment as a section row that reuses the pipeline section layout. It keeps no adapter of
 * its own. Each bind passes the adapter's current mItemClickListener to the holder, so click
 * handling follows whatever listener the adapter holds at that moment.
 */
package caltarex.filters

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.segments.Segment

import com.obviren.mobile.R

/**
 * Only segment counts for equality; selected, which defaults to false, is not compared.
 */
class PipelineSectionItem(
    val segment: Segment,
    var selected: Boolean = false
) : AbstractFlexibleItem<SegmentClickViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.pipelines_section_item
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: SegmentClickViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        holder.bind(segment, selected, adapter.mItemClickListener)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): SegmentClickViewHolder {
        return SegmentClickViewHolder(view)
    }

    override fun equals(other: Any?): Boolean = other is PipelineSectionItem && other.segment == segment

    override fun hashCode(): Int = segment.hashCode()
}
