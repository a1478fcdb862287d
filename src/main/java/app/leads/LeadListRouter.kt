package app.leads

import android.content.Context
import app.navigation.Router
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel

/**
 * Navigation out of a list of leads (the leads linked to a contact or another lead): opens the
 * tapped lead, a new lead's form or the leads section from the context the list is shown in.
 */
interface LeadListRouter : Router {
    /** The context the next lead is opened from. */
    fun attachContext(context: Context)

    fun openLead(lead: BaseLeadModel)

    fun openNewLead()

    /** The main screen's leads section, the screen the list is shown in closed. */
    fun openLeads()
}
