package app.contact;

import app.card.CardEntity;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.ResponseEntity;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The card of a contact or company (type "contacts" or "companies"), as LeadsApi asks for a lead's.
 */
public interface ContactCardApi {

    @GET("/private/api/v2/json/{type}/card/{id}")
    e<ResponseEntity<CardEntity>> getCardDetails(@Path("type") String type, @Path("id") String id);
}
