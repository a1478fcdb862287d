/*
 * Posts leads to the private v2 leads/set endpoint with check_required_fields=Y set, parsing the
 * reply as LeadSaveResponse inside ResponseEntity.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.RequestEntity;
import com.zalravo.prototype.data.pojo.ResponseEntity;
import com.zalravo.prototype.data.pojo.restrequest.LeadsPostPackage;

import app.leadsave.LeadSaveResponse;

public interface LeadsSaveApi {

    @POST("/private/api/v2/json/leads/set?check_required_fields=Y")
    e<ResponseEntity<LeadSaveResponse>> saveLeads(@Body RequestEntity<LeadsPostPackage> body);
}
