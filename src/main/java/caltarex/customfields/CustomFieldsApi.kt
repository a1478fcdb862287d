/*
 * Declares Retrofit endpoints: two GETs that list customers or leads with full=1 plus
 * caller-supplied query pairs, and one POST that runs a multiaction on the entity named in the
 * path.
 */
package caltarex.customfields

import retrofit2.http.GET as f
import retrofit2.http.QueryMap as u
import retrofit2.http.POST as o
import retrofit2.http.Path as s
import retrofit2.http.Body as a
import caltarex.network.CustomersApi
import caltarex.zi0.e

interface CustomFieldsApi {

    /**
     * With encoded=true the map's keys and values are sent as given, so bracketed keys such as
     * filter[id][0] are not encoded again.
     */
    @f("private/api/v2/json/customers/list?full=1")
    fun getCustomersCustomFields(@u(encoded = true) fields: Map<String, String>): e<ResponseCustomers>

    @f("private/api/v2/json/leads/list?full=1")
    fun getSelectedLeadsById(@u(encoded = true) fields: Map<String, String>): e<ResponseLeads>

    /** One action on the given leads or customers ("leads" or "customers" as entity). */
    @o("/api/v4/{entity}/multiactions")
    fun performAction(@s("entity") entity: String, @a multiaction: CustomersApi.Multiaction): e<Any>

}
