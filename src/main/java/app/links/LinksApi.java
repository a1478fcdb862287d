package app.links;

import caltarex.zi0.e;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Links entities to each other (e.g. a customer to a contact); answers the links made. Lists an
 * entity's links to entities of a type.
 */
public interface LinksApi {

    @POST("/api/v4/links")
    e<LinksRequest> link(@Body LinksRequest request);

    @GET("/api/v4/links")
    e<LinksRequest> links(@Query("filter[from]") String from, @Query("filter[from_id]") String fromId, @Query("filter[to]") String to);
}
