/*
 * Displays a contact's other leads as a card section with a sticky-header list. The base
 * controller drives the order of steps. createComponent builds a Dagger component from the host
 * activity's component, and setupViews wires the adapter and click listener. loadData asks the
 * presenter to reload leads, and showContent pushes the model's leads into the adapter. The
 * controller also implements the lead-list view state, so the presenter can call back into it.
 */
package com.zalravo.prototype.presentation.modules.card.sections.otherleadscard

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter as ContactLeadsAdapter
import caltarex.cardlist.di.CardListComponent as OtherLeadsComponent
import caltarex.cardlist.di.DaggerCardListComponent as OtherLeadsComponentFactory
import app.leads.LeadListViewState as OtherLeadsSectionView

import butterknife.BindView

import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItem
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController
import com.obviren.mobile.R

class OtherLeadsViewController(
        context: Context,
        fragmentId: String,
        data: Bundle?,
        arguments: Bundle?
) : CardSectionBaseViewController<OtherLeadsComponent, LeadListModelWithFilters, OtherLeadsSectionView>(context, fragmentId, data, arguments), OtherLeadsSectionView {


    @BindView(R.id.leadList)
    lateinit var leadList: RecyclerView

    private var adapter: ContactLeadsAdapter<ContactLeadFlexibleItem<*>>? = null

    override fun setupViews(view: View) {
        super.setupViews(view)

        // The adapter starts with an empty list; rows only appear once showContent supplies the
        // model's leads.
        val leadsAdapter = ContactLeadsAdapter<ContactLeadFlexibleItem<*>>(arrayListOf())
        leadsAdapter.setStickyHeaders(true)
        leadsAdapter.setDisplayHeadersAtStartUp(true)
        leadList.layoutManager = LinearLayoutManager(context)
        // The listener receives this controller so it can read the component and context at tap
        // time rather than at setup.
        leadsAdapter.addListener(OtherLeadsItemClickListener(leadsAdapter, this))
        leadList.adapter = leadsAdapter
        // The adapter is stored in a nullable field, so a showContent call that arrives before
        // setupViews is a no-op through the safe call.
        adapter = leadsAdapter
    }

    override fun showContent() {
        super.showContent()
        // Each call replaces the whole data set with the current model's leads instead of merging
        // into the previous rows.
        adapter?.updateDataSet(dataModel?.contactFlexibleLeads)
    }

    override fun getContentResId(): Int {
        return R.layout.fragment_due
    }

    override fun getContainerId(): Int {
        return R.id.card_leads_content_section_container_id
    }

    override fun loadData() {
        component.presenter.reloadLeads()
    }

    override fun createComponent(): OtherLeadsComponent {
        return OtherLeadsComponentFactory
                .builder()
                .setComponent((context as InjectableActivity).component)
                .build()
    }
}
