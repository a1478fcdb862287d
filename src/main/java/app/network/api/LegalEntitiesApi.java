package app.network.api;

import app.legalentity.LegalEntitySuggestion;

import caltarex.zi0.e;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Legal entities matching the text typed in one input ("field": name, vat_id, kpp,
 * tax_registration_reason_code or address) of a legal entity field.
 */
public interface LegalEntitiesApi {

    @GET("/api/v4/legal_entities/suggestions")
    e<List<LegalEntitySuggestion>> getSuggestions(@Query("field") String field, @Query("query") String query);
}
