package app.contact;

import app.card.CardEntity;
import caltarex.zi0.e;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The account's contacts or companies (type), a page (from 1) at a time, whose name holds the query
 * (all of them for an empty one).
 */
public interface ContactListApi {

    @GET("/api/v4/{type}")
    e<Embedded<Contacts>> getContacts(@Path("type") String type, @Query("page") int page, @Query("query") String query);

    // The embedded content of a contacts (or companies) page.
    class Contacts {
        @SerializedName(value = "contacts", alternate = "companies")
        public List<CardEntity> contacts = new ArrayList<>();
    }
}
