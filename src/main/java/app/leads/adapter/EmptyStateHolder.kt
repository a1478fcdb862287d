/*
 * A view holder for an empty-state row. It inflates its layout without attaching it to the parent,
 * fills the title and description once at construction with the configured entity name in two
 * grammatical forms, and makes the button open the leads tutorial. The adapter decides at each
 * bind whether that button is shown.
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
import com.zalravo.prototype.presentation.view.tutorial.LeadsTutorialActivity
import com.google.android.material.button.MaterialButton
import com.obviren.mobile.R

internal class EmptyStateHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun newInstance(parent: ViewGroup): EmptyStateHolder {
            val enterpriseEmptyStateView = LayoutInflater.from(parent.context).inflate(R.layout.lead_section_pipeline_empty_state_2, parent, false)
            return EmptyStateHolder(enterpriseEmptyStateView)
        }
    }

    /**
     * The non-null assertions make construction throw at once if the inflated layout lacks any of
     * these ids.
     */
    private val emptyStateTitle: TextView = itemView.findViewById(id.obviren_empty_state_title)!!
    private val emptyStateDetails: TextView = itemView.findViewById(id.obviren_empty_state_desc)!!
    private val actionButton: MaterialButton = itemView.findViewById(id.obviren_empty_state_btn)!!

    init {
        emptyStateTitle.text = ResourceUtils.getString(R.string.no_entity_here_yet, LeadViewConfig.getEntityName("genitive", true, false))
        emptyStateDetails.text = ResourceUtils.getString(R.string.no_leads_here_yet_description, LeadViewConfig.getEntityName("instrumental", true, false))

        // itemView.context is read when the click happens, so the tutorial starts from whatever
        // context hosts the row at that moment.
        actionButton.setOnClickListener { LeadsTutorialActivity.start(itemView.context) }
    }

    fun setButtonVisible(isVisible: Boolean) {
        // GONE, not INVISIBLE, so a hidden button also gives up its space in the row.
        actionButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
