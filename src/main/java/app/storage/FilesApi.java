package app.storage;

import app.api.ApiResult;
import caltarex.zi0.e;
import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;
import com.zalravo.prototype.data.pojo.restresponse.hal.Files;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit API of the account's file storage, built through RetrofitApiFactory.
 */
public interface FilesApi {

    // A page of the account's files whose name holds the term (all of them for an empty one).
    @GET("/v1.0/files")
    e<Embedded<Files>> getFiles(@Query("page") int page, @Query("term") String term);

    // Deletes the file.
    @DELETE("/v1.0/files/{uuid}")
    e<ResponseBody> deleteFile(@Path("uuid") String uuid);

    // Opens an upload session for a file; the answer tells where its content goes.
    @POST("/v1.0/files/sessions")
    e<ApiResult> createSession(@Body SessionRequest request);

    // The file an upload session is opened for.
    class SessionRequest {
        @SerializedName("file_name")
        public String fileName;
        @SerializedName("file_size")
        public long fileSize;
        @SerializedName("content_type")
        public String contentType;
    }
}
