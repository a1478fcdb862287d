package app.files;

import app.request.ContactsWrapper;

import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.RequestEntity;
import com.zalravo.prototype.data.pojo.ResponseEntity;

import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Updates contacts or companies ({type} is contacts or companies): {"request": {type: {"update": [...]}}};
 * save also adds new ones ({"add": [...]}) and answers all of them with their ids.
 */
public interface ContactsSetApi {

    @POST("/private/api/v2/json/{type}/set")
    e<ResponseEntity<List<ContactPojo>>> save(@Path("type") String type, @Body RequestEntity<Map<String, Map<String, Object>>> body);

    @POST("/private/api/v2/json/{type}/set")
    e<ResponseEntity<Object>> set(@Path("type") String type, @Body RequestEntity<Map<String, Map<String, Object>>> body);
}
