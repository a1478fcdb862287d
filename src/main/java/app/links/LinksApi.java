package app.links;

import caltarex.zi0.e;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Links entities to each other (e.g. a customer to a contact); answers the links made.
 */
public interface LinksApi {

    @POST("/api/v4/links")
    e<LinksRequest> link(@Body LinksRequest request);
}
