package app.lead.list

import app.leads.LeadListRouter
import app.leads.LeadListViewState
import app.mvp.BaseContract
import app.mvp.LeadActivityPresenter
import app.presenter.BasePresenter2
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel

/**
 * The lead-list screen contract: picking a lead and reloading the list.
 */
interface LeadListView : BaseContract<LeadListRouter, LeadListViewState>,
        BasePresenter2<LeadListViewState> {
    fun onLeadSelected(lead: BaseLeadModel)
    fun reloadLeads()
    /** Opens the form of a new lead. */
    fun createNewLead()
    /** Opens the leads, where an existing one is picked. */
    fun chooseExistingLead()
    /** The presenter of the screen the list is shown in. */
    fun attachActivityPresenter(activityPresenter: LeadActivityPresenter<*, *>)
}
