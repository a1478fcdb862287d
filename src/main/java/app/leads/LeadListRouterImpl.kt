package app.leads

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.chat.icons.MainNavigatorListener
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.navigator.MainNavigator
import com.zalravo.prototype.presentation.view.activity.LeadEditActivity

/**
 * Opens a tapped lead of a list in the lead card, a new lead's form, or the main screen's leads
 * section, from the context the list was last attached to.
 */
class LeadListRouterImpl(private val navigator: MainNavigator, private val sections: MainNavigatorListener) : LeadListRouter {

    private var context: Context? = null

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun openLead(lead: BaseLeadModel) {
        context?.let { navigator.navigateToLead(it, lead) }
    }

    override fun openNewLead() {
        context?.let { it.startActivity(Intent(it, LeadEditActivity::class.java)) }
    }

    override fun openLeads() {
        sections.openSection(1)
        (context as? Activity)?.finish()
    }
}
