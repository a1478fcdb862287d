package app.events

import leads.pipeline.items.LeadItemAction
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel

/**
 * A tap (or long press) on a lead row, handed to the row's listeners with the lead.
 */
class LeadClickEvent(val lead: BaseLeadModel) : LeadItemAction
