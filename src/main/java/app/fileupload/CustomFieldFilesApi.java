package app.fileupload;

import app.api.ApiResult;

import caltarex.zi0.e;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit API of the files put in file custom fields, built through RetrofitApiFactory.
 */
public interface CustomFieldFilesApi {

    // The file (name, size, base64 content and the upload action) becomes the value of the field
    // of the catalog element.
    @POST("/api/v4/catalogs/{catalog_id}/elements/{element_id}/fields/{field_id}/file")
    e<ApiResult> uploadFile(@Path("catalog_id") String catalogId, @Path("element_id") String elementId,
                            @Path("field_id") String fieldId, @Body JsonObject file);
}
