/*
 * Shows the leads section of a card as a RecyclerView list driven by a FlexibleAdapter and turns
 * taps into presenter calls. setupViews must run first: it builds the adapter, wires the click
 * listener and stores the adapter, which showContent later refills from the data model's lead
 * items. A tap on a lead item opens that lead. A tap on the add item opens a two-choice dialog for
 * creating a new lead or picking an existing one. Before each presenter call, the router is
 * attached to the current context.
 */
package com.zalravo.prototype.presentation.modules.contact.card.lead

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.zalravo.prototype.presentation.adapter.contact.ContactAddLeadFlexibleItem
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItem
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItemImpl
import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController
import com.obviren.mobile.R
import caltarex.cardlist.di.CardListComponent
import caltarex.cardlist.di.DaggerCardListComponent
import com.afollestad.materialdialogs.MaterialDialog as DialogInterface2
import com.afollestad.materialdialogs.MaterialDialog.Builder as MaterialDialogBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import eu.davidea.flexibleadapter.FlexibleAdapter as LeadFlexibleAdapter
import app.leads.LeadListViewState as CardLeadsView
import app.chat.icons.LeadViewConfig

class CardLeadsViewController(context: Context, fragmentId: String, retainedState: Bundle?, childRouter: Bundle?) : CardSectionBaseViewController<CardListComponent, LeadListModelWithFilters, CardLeadsView>(context, fragmentId, retainedState, childRouter), CardLeadsView {
    /**
     * This is set only in setupViews, and showContent does nothing while it is still null.
     */
    private var adapter: LeadFlexibleAdapter<ContactLeadFlexibleItem<*>>? = null
    /**
     * Holds the last choose dialog, so that a new one replaces it and destroy can dismiss it.
     */
    private var chooseDialog: DialogInterface2? = null
    @BindView(R.id.lead_list)
    lateinit var leadList: RecyclerView
    override fun setupViews(view: View) {
        super.setupViews(view)
        // The adapter starts with an empty list, and showContent supplies the items.
        val adapter = LeadFlexibleAdapter<ContactLeadFlexibleItem<*>>(ArrayList())
        adapter.setAnimationOnForwardScrolling(true)
        adapter.setAnimationOnReverseScrolling(true)
        leadList!!.layoutManager = LinearLayoutManager(context)
        adapter.addListener(object : OnItemClickListener {
            // Every branch returns false. A lead item goes to onLeadSelected after the router is
            // attached, the add item opens the choose dialog, and any other item does nothing.
            override fun onItemClick(view: View?, position: Int): Boolean {
                val item = adapter.getItem(position)
                if (item is ContactLeadFlexibleItemImpl) {
                    val presenter = getComponent().getPresenter()
                    presenter.getRouter().attachContext(getContext())
                    presenter.onLeadSelected(item.getBaseLeadModel())
                    return false
                }
                if (item is ContactAddLeadFlexibleItem) {
                    createChooseLeadDialog()
                }
                return false
            }
        })
        leadList!!.adapter = adapter
        this.adapter = adapter
    }

    override fun showContent() {
        super.showContent()
        // Replaces the whole data set with the model's lead items, and a null dataModel passes
        // null to updateDataSet.
        adapter?.updateDataSet(dataModel?.getContactFlexibleLeads())
    }

    override fun loadData() {
        getComponent().getPresenter().reloadLeads()
    }

    override fun createComponent(): CardListComponent {
        // The host context must be an InjectableActivity, whose component becomes the parent of
        // the list component.
        return DaggerCardListComponent.builder().setComponent((getContext() as InjectableActivity).component).build()
    }

    override fun getContainerId(): Int {
        return R.id.card_leads_content_section_container_id
    }

    override fun getContentResId(): Int {
        return R.layout.fragment_due
    }

    override fun destroy(fragment: Fragment) {
        super.destroy(fragment)
        // Only a dialog that is still showing gets dismissed, and the field keeps its reference.
        if (chooseDialog != null && chooseDialog!!.isShowing) {
            chooseDialog!!.dismiss()
        }
    }

    fun createChooseLeadDialog() {
        // Any earlier dialog is dismissed before a new one is built. With no context, nothing is
        // shown and the old dialog stays in the field.
        if (chooseDialog != null) {
            chooseDialog!!.dismiss()
        }
        if (getContext() != null) {
            val list = arrayListOf(LeadViewConfig.getGenderedString(R.string.add_new_m_lead, R.string.add_new_f_lead, "accusative"), LeadViewConfig.getGenderedString(R.string.add_exist_m_lead, R.string.add_exist_f_lead, "accusative"))
            chooseDialog = MaterialDialogBuilder(getContext()!!).backgroundColor(Color.BLACK).items(list).itemsCallback { dialog, itemView, which, text ->
                val cardLeadsPresenter = getComponent().getPresenter()
                cardLeadsPresenter.getRouter().attachContext(getContext())
                // The index follows the list order: 0 is the add-new text and 1 is the
                // add-existing text. Any other index does nothing.
                when (which) {
                    0 -> cardLeadsPresenter.createNewLead()
                    1 -> cardLeadsPresenter.chooseExistingLead()
                }
            }.show()
        }
    }
}
