/*
 * Wraps a LeadListView in BaseViewHolder together with a LeadListViewStateFactory, and itself
 * implements LeadListView and LeadListViewState. Each method here forwards to the wrapped
 * presenter, so the wrapper holds no lead logic of its own.
 */
package app.lead.list

import app.leads.LeadListRouter
import app.leads.LeadListViewState
import app.cardlist.CardListStateStore as LeadListViewStateFactory
import app.mvp.LeadActivityPresenter as ActivityPresenterBase
import caltarex.mvp.base.BaseViewStatePresenter as BaseViewHolder
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters

class LeadListPresenter(presenter: LeadListView, viewState: LeadListViewStateFactory) :
        BaseViewHolder<LeadListModelWithFilters, LeadListViewState, LeadListView, LeadListViewStateFactory>(
                presenter,
                viewState
        ),
        LeadListView,
        LeadListViewState {

    override fun getRouter(): LeadListRouter {
        // Throws ClassCastException when the wrapped presenter's router is not a LeadListRouter.
        return getPresenter().getRouter() as LeadListRouter
    }

    override fun onLeadSelected(lead: BaseLeadModel) {
        getPresenter().onLeadSelected(lead)
    }

    override fun createNewLead() {
        getPresenter().createNewLead()
    }

    override fun chooseExistingLead() {
        getPresenter().chooseExistingLead()
    }

    override fun attachActivityPresenter(activityPresenter: ActivityPresenterBase<*, *>) {
        getPresenter().attachActivityPresenter(activityPresenter)
    }

    override fun reloadLeads() {
        presenter.reloadLeads()
    }
}
