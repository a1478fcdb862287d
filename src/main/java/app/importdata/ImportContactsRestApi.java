package app.importdata;

import caltarex.zi0.e;

import com.google.gson.JsonObject;
import com.zalravo.prototype.data.pojo.ResponseEntity;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit API of the contact import, built through RetrofitApiFactory.
 */
public interface ImportContactsRestApi {

    // Creates the entities under "add" (a batch's JSON array); the answer lists them under "add"
    // with the ids given.
    @POST("/private/api/v2/json/{type}/import")
    e<ResponseEntity<ImportResult>> importEntities(@Path("type") String type, @Body JsonObject body);

    // Links the contacts under "contacts_id", imported from the batch "batch_id", to the chats.
    @POST("/private/api/v2/json/contacts/link")
    e<ResponseEntity<JsonObject>> linkContacts(@Body JsonObject body);
}
