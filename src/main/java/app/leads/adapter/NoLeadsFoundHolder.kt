/*
 * A view holder for the no-leads row, which the adapter uses outside the "globalVersion" build or
 * while a section is loading. Its title and details text are set once at construction. Each embeds
 * the configured entity name, taken in two different grammatical forms with different flags.
 */
package app.leads.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.icons.LeadViewConfig
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.presentation.R.id
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

internal class NoLeadsFoundHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The non-null assertions make construction throw if the inflated layout lacks either id.
     */
    private val emptyStateTitle: TextView = itemView.findViewById(id.no_leads_found_title)!!
    private val emptyStateDetails: TextView = itemView.findViewById(id.no_leads_found_details)!!

    companion object {
        fun newInstance(parent: ViewGroup): NoLeadsFoundHolder {
            val noLeadsFoundView = LayoutInflater.from(parent.context).inflate(R.layout.lead_section_pipeline_empty_state_1, parent, false)
            return NoLeadsFoundHolder(noLeadsFoundView)
        }
    }

    init {
        emptyStateTitle.text = ResourceUtils.getString(R.string.no_leads_found, LeadViewConfig.getEntityName("genitive", true, true))
        emptyStateDetails.text = ResourceUtils.getString(R.string.no_leads_found_details, LeadViewConfig.getEntityName("accusative", false, false))
    }
}
