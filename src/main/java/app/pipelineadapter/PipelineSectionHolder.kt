/*
 * newInstance inflates the column layout and gives its lead list a vertical LinearLayoutManager.
 * SectionViewHolder then finds the header and list views once, and the !! fails at creation if the
 * layout lacks one. bind fills only the header and sets what is visible; the caller sets the lead
 * adapter, and setLeads reaches the rows through it.
 */
package app.pipelineadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.leads.adapter.LeadListAdapter
import app.leads.adapter.ListItem
import com.obviren.mobile.R
import leads.pipeline.sections.LeadsSection

/**
 * A board column: its header (status name and lead count, and in edit mode the tick that selects
 * the whole column) over its lead list.
 */
class PipelineSectionHolder(view: View) : RecyclerView.ViewHolder(view) {

    val sectionViewHolder = SectionViewHolder(view)

    class SectionViewHolder(val view: View) {
        val title: TextView = view.findViewById(R.id.section_title)!!
        val count: TextView = view.findViewById(R.id.section_count)!!
        val selectAll: CheckBox = view.findViewById(R.id.section_select_all)!!
        val leads: RecyclerView = view.findViewById(R.id.section_leads)!!
        var adapter: LeadListAdapter? = null

        fun bind(model: LeadsSection, expanded: Boolean) {
            title.text = model.headerViewModel.title
            count.text = model.headerViewModel.count.toString()
            // The listener is cleared before isChecked is set, so restoring the tick does not
            // report a user selection. The caller attaches its own listener after bind.
            selectAll.setOnCheckedChangeListener(null)
            selectAll.visibility = if (model.isEditMode) View.VISIBLE else View.GONE
            // Only selectionState 1 ticks the box; any other value leaves it clear.
            selectAll.isChecked = model.selectionState == 1
            leads.visibility = if (expanded) View.VISIBLE else View.GONE
        }

        fun setLeads(leads: List<ListItem>, statusId: String, pipelineId: String) {
            // Does nothing while no adapter has been assigned.
            adapter?.setItems(leads)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): PipelineSectionHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pipeline_section, parent, false)
            view.findViewById<RecyclerView>(R.id.section_leads)!!.layoutManager = LinearLayoutManager(parent.context)
            return PipelineSectionHolder(view)
        }
    }
}
