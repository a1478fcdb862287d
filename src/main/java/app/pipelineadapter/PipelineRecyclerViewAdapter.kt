/*
 * Binds each LeadsSection to a column holder made by PipelineSectionHolder.newInstance, and gives
 * its lead list a new LeadListAdapter from PipelineAdapter.createLeadsAdapter on every bind.
 * setSections replaces this adapter's list and the PipelineAdapter's list together, then redraws
 * every column. Each callback is looked up when its event happens, so a listener set after binding
 * still fires, and an unset one is skipped.
 */
package app.pipelineadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filtermodel.Filter
import leads.pipeline.sections.LeadsSection
import leads.pipeline.sections.Section

/**
 * The board's columns side by side: each status column with its lead list; a column's header tap,
 * its end reached, its select-all tick and a pipeline chosen are reported by column.
 */
class PipelineRecyclerViewAdapter(private val pipelineAdapter: PipelineAdapter) :
    RecyclerView.Adapter<PipelineSectionHolder>() {

    var initialStageId: String = ""
    private var sections: List<Section> = ArrayList()
    private var onSectionClickListener: ((Int) -> Unit)? = null
    private var onSectionHeaderClickListener: ((Int) -> Unit)? = null
    private var onPipelineClickListener: ((Filter?, Int) -> Unit)? = null
    private var onLeadSelectionListener: ((Int, Boolean) -> Unit)? = null
    /**
     * The pool is applied only in onCreateViewHolder, so setRecycledViewPool must be called before
     * the first columns are created; holders made earlier never share it.
     */
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    fun setSections(sections: List<Section>) {
        this.sections = sections
        pipelineAdapter.sections = sections
        notifyDataSetChanged()
    }

    fun setOnSectionClickListener(listener: (Int) -> Unit) {
        onSectionClickListener = listener
    }

    fun setOnSectionHeaderClickListener(listener: (Int) -> Unit) {
        onSectionHeaderClickListener = listener
    }

    fun setOnPipelineClickListener(listener: (Filter?, Int) -> Unit) {
        onPipelineClickListener = listener
    }

    fun setOnLeadSelectionListener(listener: (Int, Boolean) -> Unit) {
        onLeadSelectionListener = listener
    }

    fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        recycledViewPool = pool
    }

    fun updateSection(position: Int) {
        notifyItemChanged(position)
    }

    /** Redraws the column that holds the lead. */
    fun updateLead(sections: List<Section>, id: String) {
        // Each index into the passed list is used as an adapter position, so that list must be in
        // the same order as the one given to setSections. Every column holding the id is redrawn,
        // and none is redrawn if nothing matches.
        sections.forEachIndexed { index, section ->
            if (section is LeadsSection && section.contentData.items.any { it.generalModel?.value?.id == id }) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PipelineSectionHolder {
        val holder = PipelineSectionHolder.newInstance(parent)
        recycledViewPool?.let { holder.sectionViewHolder.leads.setRecycledViewPool(it) }
        return holder
    }

    override fun onBindViewHolder(holder: PipelineSectionHolder, position: Int) {
        val section = sections[position] as? LeadsSection ?: return
        val column = holder.sectionViewHolder
        column.bind(section, section.isExpanded)
        column.adapter = pipelineAdapter.createLeadsAdapter(section, initialStageId)
        column.leads.adapter = column.adapter
        // The position is read at tap time rather than captured at bind, so a reused or moved
        // holder reports the column it shows now. It is RecyclerView.NO_POSITION while the holder
        // is being removed.
        column.title.setOnClickListener { onSectionHeaderClickListener?.invoke(holder.bindingAdapterPosition) }
        column.selectAll.setOnCheckedChangeListener { _, checked -> onLeadSelectionListener?.invoke(holder.bindingAdapterPosition, checked) }
        // Holders are reused, so the previous column's scroll listener is dropped first; otherwise
        // each rebind would add one more end-of-list report.
        column.leads.clearOnScrollListeners()
        column.leads.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 ignores upward scrolls and zero-distance layout passes.
                // canScrollVertically(1) returns false once the last row is in view.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    onSectionClickListener?.invoke(holder.bindingAdapterPosition)
                }
            }
        })
    }
}
