package app.leads

import android.content.Context
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.navigator.MainNavigator

/**
 * Opens a tapped lead of a list in the lead card, from the context the list was last attached to.
 */
class LeadListRouterImpl(private val navigator: MainNavigator) : LeadListRouter {

    private var context: Context? = null

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun openLead(lead: BaseLeadModel) {
        context?.let { navigator.navigateToLead(it, lead) }
    }
}
