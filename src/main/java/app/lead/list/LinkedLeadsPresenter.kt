/*
 * Shows the leads tied to a card, meaning a company's leadModels or a lead's linkedLeads, taken
 * from the model ModelTransferRepository holds for the bundle's "id". reloadLeads stores that list
 * on the screen model, fetches the current account and turns the leads into header-grouped
 * ContactLeadFlexibleItems that the account's rights allow. applyContactItems then pushes the
 * items to attachedView. onCreate also listens to ListItemsUpdateInteractor and merges an incoming
 * FullLeadModel into the stored list before rebuilding the items.
 */
package app.lead.list

import android.os.Bundle
import app.account.AccountRepository
import app.entity.AccountEntity
import app.leads.LeadListRouter
import app.leads.LeadListViewState
import app.cardlist.ListItemsUpdateInteractor
import app.presenter.BaseScreenPresenter
import app.rights.RightsChecker
import app.network.rx.RxTransformers
import app.view.BaseView
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItem
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItemImpl
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadHeaderFlexibleItem
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters
import com.obviren.mobile.R
import java.math.BigInteger
import java.util.Collections

class LinkedLeadsPresenter(
    router: LeadListRouter?,
    val modelTransferRepository: ModelTransferRepository,
    val listItemsUpdateInteractor: ListItemsUpdateInteractor,
    val accountCurrentInteractor: AccountRepository
) : BaseScreenPresenter<LeadListRouter, LeadListModelWithFilters, LeadListViewState>(router), LeadListView {

    /**
     * Set by getModel from the bundle; stays "" when the bundle has no "id".
     */
    var leadId: String = ""
    /**
     * Kept so a reload can cancel the previous load and onDestroy can cancel a pending one.
     */
    var leadsSubscription: caltarex.zi0.m? = null

    /**
     * The model is built only once; when screenModel already exists, the bundle is ignored and
     * leadId is left unchanged.
     */
    override fun getModel(bundle: Bundle?): LeadListModelWithFilters {
        var model = screenModel
        if (model == null) {
            model = LeadListModelWithFilters()
            if (bundle != null) {
                val receivedLeadId = bundle.getString("id")
                leadId = receivedLeadId ?: ""

                // If nothing is stored under the id, baseModel stays unset on the new model.
                val leadModel = modelTransferRepository.getModel(receivedLeadId)
                if (leadModel != null) {
                    model.baseModel = leadModel
                }
            }
        }
        return model
    }

    override fun reloadLeads() {
        // The !! throws NullPointerException when no view is attached.
        attachedView!!.showLoading()
        // Cancelling the earlier load keeps a slower, older result from overwriting the items of
        // this one.
        leadsSubscription?.unsubscribe()
        // A contact's or company's own leads, else the leads linked to the lead; throws if
        // getModel found neither for the bundle id.
        val baseModel = screenModel.baseModel

        // The lambda given to F0 stores the list and builds its items; the two functions given to
        // z0 receive either those items or the error.
        leadsSubscription = caltarex.zi0.e.U(if (baseModel is CompanyModel) baseModel.leadModels else (baseModel as FullLeadModel).linkedLeads)
            .F0 { leadList -> updateContactLeadList(leadList) }
            .i(RxTransformers.applySchedulers())
            .z0(::onLinkedLeadsLoaded, ::onLinkedLeadsError)
    }

    private fun onLinkedLeadsLoaded(contactItems: List<ContactLeadFlexibleItem<*>>) {
        applyContactItems(contactItems)
    }

    private fun onLinkedLeadsError(throwable: Throwable) {
        handleError(throwable)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Bundle?) {
        super<BaseScreenPresenter>.onCreate(savedInstanceState, persistentState)
        // The two H lambdas let through only BaseLeadModel values, and only while a view is
        // attached; the result is added to subscriptions.
        subscriptions.add(listItemsUpdateInteractor.observeUpdates()
                .H { it is BaseLeadModel }
                .H { attachedView != null }
                .F0 { baseModel -> mergeLeadIntoList(baseModel) }
                .z0(::onLeadsReloaded, ::onLeadsReloadError))
    }

    private fun onLeadsReloaded(contactItems: List<ContactLeadFlexibleItem<*>>) {
        applyContactItems(contactItems)
    }

    private fun onLeadsReloadError(throwable: Throwable) {
        handleError(throwable)
    }

    /**
     * Skips a lead whose id is already listed, then always rebuilds. For example, with ids "1" and
     * "2" stored, an update with id "2" only rebuilds, while id "3" is appended first. Models that
     * are not FullLeadModel change nothing but still trigger a rebuild.
     */
    private fun mergeLeadIntoList(baseModel: BaseModel) : caltarex.zi0.e<List<ContactLeadFlexibleItem<*>>> {
        val model = screenModel as LeadListModelWithFilters
        val tempList = model.contactLeadList
        if (baseModel is FullLeadModel) {
            var needToAdd = true

            for (lead in tempList) {
                // Throws ClassCastException if the stored list holds a lead that is not a
                // FullLeadModel.
                val fullLead = lead as FullLeadModel
                if (fullLead.id == baseModel.id) {
                    needToAdd = false
                    break
                }
            }
            if (needToAdd) {
                tempList.add(baseModel)
            }
        }
        return loadContactItems(tempList)
    }

    private fun updateContactLeadList(leadList: List<BaseLeadModel>) : caltarex.zi0.e<List<ContactLeadFlexibleItem<*>>> {
        (screenModel as LeadListModelWithFilters).contactLeadList = leadList
        return loadContactItems(leadList)
    }

    fun loadContactItems(list: List<BaseLeadModel>) : caltarex.zi0.e<List<ContactLeadFlexibleItem<*>>> {
        return accountCurrentInteractor.accountCurrent
            .i<AccountEntity>(RxTransformers.applySchedulers<AccountEntity>())
            .X { account: AccountEntity? -> filterByPipeline(list, account) }
    }

    private fun filterByPipeline(leadModels: List<BaseLeadModel>, account: AccountEntity?): List<ContactLeadFlexibleItem<*>> {
        // With no account, an empty list results, which applyContactItems reports as NO_DATA.
        return if (account != null) buildContactItems(leadModels, account) else ArrayList()
    }

    fun buildContactItems(list: List<BaseLeadModel>?, account: AccountEntity?): List<ContactLeadFlexibleItem<*>> {
        RightsChecker.hasRights(account, 1, 2, null)
        // Header index 0 collects the other statuses, 1 collects "142" and 2 collects "143"; each
        // header sums its leads' prices and counts them.
        val statusHeaderOne = ContactLeadHeaderFlexibleItem(R.color.lead_status_one_color, 0)
        val statusHeaderTwo = ContactLeadHeaderFlexibleItem(R.color.lead_status_two_color, 1)
        val statusHeaderThree = ContactLeadHeaderFlexibleItem(R.color.lead_status_three_color, 2)
        val flexibleItems = ArrayList<ContactLeadFlexibleItem<*>>()

        if (list != null && !list.isEmpty()) {
            // Sorts the passed list in place, so the screen model's stored list is reordered too.
            // The sort is stable, so leads of one status keep their relative order, and each
            // header's leads end up adjacent.
            Collections.sort(list) { o1, o2 -> statusSortOrder(o2) - statusSortOrder(o1) }

            for (baseLeadModel in list) {
                // The !! throws when account is null, which happens only when this is called
                // directly. A missing pipeline or status leaves the color and name null.
                val leadStatus = account!!.getPipelines()[baseLeadModel.pipelineId]?.statuses?.get(baseLeadModel.statusId)
                baseLeadModel.statusHexColor = leadStatus?.hexColor
                baseLeadModel.statusName = leadStatus?.name
                // A lead that fails the rights check is neither shown nor added to any header
                // total.
                if (RightsChecker.hasRights(account, 2, 2, baseLeadModel)) {
                    val contactFlexibleLead = ContactLeadFlexibleItemImpl()
                    contactFlexibleLead.setBaseLeadModel(baseLeadModel)

                    when (baseLeadModel.statusId) {
                        "142" -> {
                            accumulateStatusTotal(statusHeaderTwo, baseLeadModel)
                            contactFlexibleLead.setHeader(statusHeaderTwo)
                        }
                        "143" -> {
                            accumulateStatusTotal(statusHeaderThree, baseLeadModel)
                            contactFlexibleLead.setHeader(statusHeaderThree)
                        }
                        else -> {
                            accumulateStatusTotal(statusHeaderOne, baseLeadModel)
                            contactFlexibleLead.setHeader(statusHeaderOne)
                        }
                    }
                    flexibleItems.add(contactFlexibleLead)
                }
            }
        }
        return flexibleItems
    }

    // Higher values sort first: other statuses, then "142", then "143".
    fun statusSortOrder(r1: BaseLeadModel): Int {
        val statusId = r1.statusId
        return if (statusId == "142") {
            1
        } else {
            if (statusId == "143") 0 else 2
        }
    }
    fun accumulateStatusTotal(header: ContactLeadHeaderFlexibleItem, baseLeadModel: BaseLeadModel) {
        // BigInteger throws NumberFormatException for empty or non-integer price text. For
        // example, prices "100" and "250" under one header leave price 350 and a count raised
        // twice.
        val price = BigInteger(baseLeadModel.priceModel.getStringPrice())
        header.setPrice(header.price.add(price))
        // The header keeps the currency of the last lead added to it.
        header.currency = baseLeadModel.currency
        header.inc()
    }

    override fun onLeadSelected(lead: BaseLeadModel) {
        // The !! throws NullPointerException when no router was given.
        currentRouter!!.openLead(lead)
    }

    override fun createNewLead() {
        currentRouter!!.openNewLead()
    }

    override fun chooseExistingLead() {
        currentRouter!!.openLeads()
    }

    /**
     * The items are stored before the view reads the model; loading is hidden first, then either
     * the NO_DATA error or the content is shown.
     */
    fun applyContactItems(contactItems: List<ContactLeadFlexibleItem<*>>) {
        (screenModel as LeadListModelWithFilters).setContactFlexibleLeads(contactItems)
        attachedView!!.setData(screenModel)
        attachedView!!.hideLoading()
        if ((screenModel as LeadListModelWithFilters).contactFlexibleLeads.isEmpty()) {
            attachedView!!.showError(BaseView.ErrorType.NO_DATA)
        } else {
            attachedView!!.showContent()
        }
    }

    override fun onDestroy() {
        // Cancels a pending load before the base teardown runs.
        leadsSubscription?.unsubscribe()
        super.onDestroy()
    }
}
