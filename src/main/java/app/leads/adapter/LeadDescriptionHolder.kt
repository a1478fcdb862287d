/*
 * Shows the list's description header in an expandable text view, in the primary text colour while
 * expanded and in grey otherwise.
 */
package app.leads.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.icons.ColorResolver
import app.description.DescriptionModel
import com.zalravo.prototype.presentation.R.id
import com.zalravo.prototype.presentation.view.customviews.MoreTextView
import com.obviren.mobile.R

internal class LeadDescriptionHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun newInstance(parent: ViewGroup): LeadDescriptionHolder {
            val enterpriseEmptyStateView = LayoutInflater.from(parent.context).inflate(R.layout.lead_header_description_layout, parent, false)
            return LeadDescriptionHolder(enterpriseEmptyStateView)
        }
    }

    private val descriptionTextView: MoreTextView = itemView.findViewById(id.description)!!

    fun bind(data: DescriptionModel) {
        descriptionTextView.setExpandable(true)
        descriptionTextView.setText(data.description)
        // The colour is first taken from the current expanded state at bind time. The click
        // listener below repeats the same check, so the colour follows whatever state the view
        // reports after each tap.
        descriptionTextView.setTextColor(if (descriptionTextView.isExpanded()) ColorResolver.getColor(R.color.textColorPrimary) else ColorResolver.getColor(R.color.grey_info))
        descriptionTextView.setOnClickListener { mtv ->
            descriptionTextView.setTextColor(if (descriptionTextView.isExpanded()) ColorResolver.getColor(R.color.textColorPrimary) else ColorResolver.getColor(R.color.grey_info))

        }
    }

}
