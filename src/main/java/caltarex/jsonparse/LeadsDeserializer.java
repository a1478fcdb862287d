/*
 * Builds a LeadsResponse from the _embedded member of the response object alone, then gives each
 * lead whose name is empty a placeholder built from its id.
 */
package caltarex.jsonparse;

import android.text.TextUtils;

import app.lead.model.CardId;
import app.leadlist.LeadsEmbedded;
import app.leadlist.LeadsResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LeadsDeserializer implements JsonDeserializer<LeadsResponse> {

    @Override
    public LeadsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LeadsResponse response = new LeadsResponse();
        JsonObject jsonObject = json.getAsJsonObject();
        // Other top-level members are ignored.
        response.setEmbedded(context.deserialize(jsonObject.get("_embedded"), LeadsEmbedded.class));

        // For example, a lead with id 42 and a null or empty name becomes "#42"; getLeads must
        // return a non-null list here or the loop throws.
        for (CardId model : response.getLeads()) {
            if (TextUtils.isEmpty(model.getName())) {
                model.setName("#" + model.getId());
            }
        }

        return response;
    }
}
