package caltarex.customfields

import retrofit2.http.GET as f
import retrofit2.http.QueryMap as u
import caltarex.zi0.e

/**
 * Both endpoints request full=1 and take the filter map built by
 * CustomFieldsRepository.buildIdsFilter.
 */
interface CustomFieldsApi {

    @f("private/api/v2/json/customers/list?full=1")
    fun getCustomersCustomFields(@u(encoded = true) fields: Map<String, String>): e<ResponseCustomers>

    @f("private/api/v2/json/leads/list?full=1")
    fun getSelectedLeadsById(@u(encoded = true) fields: Map<String, String>): e<ResponseLeads>

}
