package app.tags;

import caltarex.zi0.e;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints of the tags of one entity type ("leads", "contacts", "companies",
 * "customers"): list them, and create new ones by name.
 */
public interface TagsApi {

    @GET("/api/v4/{entity_type}/tags")
    e<Embedded<Tags>> getTags(@Path("entity_type") String entityType);

    @POST("/api/v4/{entity_type}/tags")
    e<Embedded<Tags>> createTags(@Path("entity_type") String entityType, @Body List<TagEntity> tags);

    /**
     * The tags under "_embedded".
     */
    class Tags {
        @SerializedName("tags")
        public List<TagEntity> tags;
    }
}
