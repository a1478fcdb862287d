/*
 * A view holder for the section's error row. Its title and details text are filled once at
 * construction, and the details include the configured entity name.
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

internal class LeadErrorHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val emptyStateTitle: TextView = itemView.findViewById(id.lead_error_title)!!
    private val emptyStateDetails: TextView = itemView.findViewById(id.lead_status_error_details)!!

    companion object {
        fun newInstance(parent: ViewGroup): LeadErrorHolder {
            val leadErrorView = LayoutInflater.from(parent.context).inflate(R.layout.lead_section_pipeline_empty_state_3, parent, false)
            return LeadErrorHolder(leadErrorView)
        }
    }

    /**
     * This block comes after the findViewById properties above, because Kotlin runs property
     * initializers and init blocks in declaration order, so both text views are already looked up
     * here.
     */
    init {
        emptyStateTitle.text = ResourceUtils.getString(R.string.error_title)
        emptyStateDetails.text = ResourceUtils.getString(R.string.lead_status_error_details, LeadViewConfig.getEntityName("genitive", true, false))
    }
}
