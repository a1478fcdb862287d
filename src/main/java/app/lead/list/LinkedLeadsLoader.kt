/*
 * Loads the leads for an id from LeadsRepository and turns each LeadPojo into a FullLeadModel,
 * filling currency and pipeline name from the cached current account.
 */
package app.lead.list

import app.chat.icons.AccountCurrentHelper
import app.chat.icons.CurrencyUtils
import app.chat.icons.DateUtils2
import app.chat.icons.ResourceUtils
import app.leadlist.LeadsResponse
import app.network.api.LeadsRepository
import com.zalravo.prototype.data.pojo.restresponse.lead.LeadPojo
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import javax.inject.Inject

class LinkedLeadsLoader @Inject constructor(val repository: LeadsRepository, val accountCurrentHelper: AccountCurrentHelper) {
    fun loadLeads(leadId: String): caltarex.zi0.e<MutableList<FullLeadModel>> {
        return repository.getLeadsList(leadId).X { embedded ->
            val leads = (embedded.embedded as LeadsResponse).leads
            val models = mutableListOf<FullLeadModel>()

            leads.forEach { lead: LeadPojo ->
                val accountEntity = accountCurrentHelper.cache
                val pipelineEntity = accountEntity?.pipelines?.get(lead.pipeline_id)

                models.add(FullLeadModel().apply {
                    id = lead.id
                    name = lead.name
                    // A null price becomes 0; decimal or other non-integer text such as "12.5"
                    // makes toLong throw NumberFormatException.
                    price = lead.price?.toLong() ?: 0L
                    currency = CurrencyUtils.getCurrencySymbol(accountEntity?.currency)
                    isCurrencyLeft = CurrencyUtils.isCurrencyLeft(accountEntity?.currency)
                    statusId = lead.status_id
                    pipelineId = lead.pipeline_id
                    // Scaled by 1000, so 60 becomes 60000; a missing closest task stays 0.
                    closestTask = (lead.closest_task?.toLong() ?: 0L) * 1000
                    pipelineName = pipelineEntity?.name
                    date = DateUtils2.formatSecondsAsDate(lead.date_create)
                    setShowPrice(!lead.price.isNullOrEmpty() && lead.price != ResourceUtils.EMPTY_PRICE)
                })
            }
            models
        }
    }
}
