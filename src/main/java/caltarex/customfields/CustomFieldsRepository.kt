/*
 * Loads customers or leads by id through CustomFieldsApi and reduces each response to its inner
 * list. It also saves custom fields for many records with one multiaction request. The API
 * instance is built once from the injected factory and shared by every call.
 */
package caltarex.customfields

import caltarex.customers.CustomerPatch
import caltarex.network.CustomersApi
import caltarex.zi0.e
import com.zalravo.prototype.data.pojo.restresponse.lead.LeadPojo
import com.zalravo.prototype.data.util.RetrofitApiFactory
import javax.inject.Inject

class CustomFieldsRepository @Inject constructor(private val retrofitFactory: RetrofitApiFactory) {
    private val api: CustomFieldsApi = retrofitFactory.build(CustomFieldsApi::class.java)

    fun getCustomersWithCustomFields(customerIds: List<String>): e<List<CustomerPatch>> {
        val filter = buildIdsFilter(customerIds)
        // X maps the raw response down to response.customers, so callers see only the customer
        // list.
        return api.getCustomersCustomFields(filter).X { it.response.customers }
    }

    fun getLeadsWithCustomFields(leadIds: List<String>): e<List<LeadPojo>> {
        val filter = buildIdsFilter(leadIds)
        return api.getSelectedLeadsById(filter).X { it.response.leads }
    }

    /**
     * Turns ids into indexed query pairs: ["7", "9"] gives filter[id][0]=7 and filter[id][1]=9; an
     * empty list gives an empty map, so no id filter is sent.
     */
    fun buildIdsFilter(ids: List<String>): Map<String, String> {
        val fields = mutableMapOf<String, String>()
        ids.forEachIndexed { index, id ->
            fields["filter[id][$index]"] = id
        }
        return fields
    }

    /**
     * Sets the given custom fields (each its id and values) on the leads or customers ("leads" or
     * "customers" as entity) with the given ids.
     */
    fun saveCustomFields(entity: String, ids: List<String>, fields: List<Map<String, Any?>>): e<Any> {
        // The action name is "custom_fields", and the field list is nested under the
        // "custom_fields" data key; the remaining arguments are fixed at false, an empty list and
        // an empty map.
        val body = CustomersApi.Multiaction("custom_fields", mapOf<String, Any>("custom_fields" to fields), ids, false, emptyList(), emptyMap())
        return api.performAction(entity, body)
    }



}
