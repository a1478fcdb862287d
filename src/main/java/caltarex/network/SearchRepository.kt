/*
 * Declares lookup by query plus creation and update of DashboardEntity records; updates take
 * deleted contacts separately from the new contact list.
 */
package caltarex.network

import caltarex.zi0.e
import app.entities.DashboardEntity
import app.search.SearchResult

interface SearchRepository {

    fun loadEntity(query: String): e<SearchResult>

    fun createEntity(type: String, name: String, priceContact: List<String>, customFields: Map<String, String>): e<DashboardEntity>

    fun updateEntity(entity: DashboardEntity, name: String, priceContact: List<String>, deletedContacts: List<String>, customFields: Map<String, String>): e<DashboardEntity>
}
