package app.contact;

import app.card.CardEntity;
import caltarex.zi0.e;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The account's contacts, a page (from 1) at a time, whose name holds the query (all of them for an
 * empty one).
 */
public interface ContactListApi {

    @GET("/api/v4/contacts")
    e<Embedded<Contacts>> getContacts(@Query("page") int page, @Query("query") String query);

    // The embedded content of a contacts page.
    class Contacts {
        @SerializedName("contacts")
        public List<CardEntity> contacts = new ArrayList<>();
    }
}
