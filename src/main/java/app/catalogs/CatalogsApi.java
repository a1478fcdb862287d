package app.catalogs;

import app.request.CatalogElementRequest;
import app.result.StatusChangeResult;

import caltarex.zi0.e;
import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;
import java.util.ArrayList;
import java.util.List;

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

    // The account's catalogs.
    @GET("/api/v4/catalogs")
    e<Embedded<Catalogs>> getCatalogs();

    // One element of a catalog with its custom fields; "with" names the extra data to include.
    @GET("/api/v4/catalogs/{catalog_id}/elements/{id}")
    e<CatalogElementEntity> getElement(@Path("catalog_id") String catalogId, @Path("id") String id, @Query("with") String with);

    // A new element; the answer holds its id.
    @POST("/api/v4/catalogs/{catalog_id}/elements")
    e<StatusChangeResult> createElement(@Path("catalog_id") String catalogId, @Body CatalogElementRequest request);

    // The element's name and custom fields replaced; the answer holds its id.
    @PATCH("/api/v4/catalogs/{catalog_id}/elements/{id}")
    e<StatusChangeResult> updateElement(@Path("catalog_id") String catalogId, @Path("id") String id, @Body CatalogElementRequest request);

    // A page of a catalog's elements whose name holds the query (all of them for an empty one).
    @GET("/api/v4/catalogs/{catalog_id}/elements")
    e<Embedded<Elements>> getElements(@Path("catalog_id") String catalogId, @Query("page") int page, @Query("query") String query);

    // The embedded content of the catalogs list.
    class Catalogs {
        @SerializedName("catalogs")
        public List<app.catalog.entity.CatalogEntity> catalogs = new ArrayList<>();
    }

    // The embedded content of an elements page.
    class Elements {
        @SerializedName("elements")
        public List<CatalogElementEntity> elements = new ArrayList<>();
    }
}
