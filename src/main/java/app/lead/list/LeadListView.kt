package app.lead.list

import app.leads.LeadListRouter
import app.leads.LeadListViewState
import app.mvp.BaseContract
import app.presenter.BasePresenter2
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel

/**
 * The lead-list screen contract: picking a lead and reloading the list.
 */
interface LeadListView : BaseContract<LeadListRouter, LeadListViewState>,
        BasePresenter2<LeadListViewState> {
    fun onLeadSelected(lead: BaseLeadModel)
    fun reloadLeads()
}
