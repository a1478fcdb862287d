package caltarex.network

import app.entities.DashboardEntity
import app.search.SearchApi
import app.search.SearchResult
import caltarex.zi0.e
import com.zalravo.prototype.data.util.RetrofitApiFactory

/**
 * The search by name on the server. Creating and updating an entity from the search is not
 * served: nothing in the app asks for it.
 */
class SearchRepositoryImpl(apiFactory: RetrofitApiFactory) : SearchRepository {

    private val api: SearchApi = apiFactory.build(SearchApi::class.java)

    override fun loadEntity(query: String): e<SearchResult> = api.search(query)

    override fun createEntity(type: String, name: String, priceContact: List<String>, customFields: Map<String, String>): e<DashboardEntity> =
        e.G(UnsupportedOperationException("createEntity"))

    override fun updateEntity(entity: DashboardEntity, name: String, priceContact: List<String>, deletedContacts: List<String>, customFields: Map<String, String>): e<DashboardEntity> =
        e.G(UnsupportedOperationException("updateEntity"))
}
