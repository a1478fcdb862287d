package app.catalogs;

import app.request.CatalogElementRequest;
import app.result.StatusChangeResult;

import caltarex.zi0.e;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit API of catalog elements, built through RetrofitApiFactory.
 */
public interface CatalogsApi {

    // One element of a catalog with its custom fields; "with" names the extra data to include.
    @GET("/api/v4/catalogs/{catalog_id}/elements/{id}")
    e<CatalogElementEntity> getElement(@Path("catalog_id") String catalogId, @Path("id") String id, @Query("with") String with);

    // A new element; the answer holds its id.
    @POST("/api/v4/catalogs/{catalog_id}/elements")
    e<StatusChangeResult> createElement(@Path("catalog_id") String catalogId, @Body CatalogElementRequest request);

    // The element's name and custom fields replaced; the answer holds its id.
    @PATCH("/api/v4/catalogs/{catalog_id}/elements/{id}")
    e<StatusChangeResult> updateElement(@Path("catalog_id") String catalogId, @Path("id") String id, @Body CatalogElementRequest request);
}
