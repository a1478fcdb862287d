package app.search;

import caltarex.zi0.e;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoint of the search by name over the account's leads, contacts, companies and
 * customers.
 */
public interface SearchApi {

    @GET("/api/v4/search")
    e<SearchResult> search(@Query("query") String query);
}
