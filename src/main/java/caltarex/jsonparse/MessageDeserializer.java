/*
 * Parses message params with Gson, then replaces the from and to fields through parseContact.
 * parseContact accepts either a full contact object or a bare primitive value.
 */
package caltarex.jsonparse;

import app.contacts.UserContact;
import app.timeline.MessageParams;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MessageDeserializer implements JsonDeserializer<MessageParams> {
    public Gson gson;

    public MessageDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public MessageParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MessageParams messageParams = gson.fromJson(json, MessageParams.class);

        JsonObject jsonObject = json.getAsJsonObject();

        // Both from and to must be present: a missing member gives null, and parseContact then
        // throws a NullPointerException on isJsonPrimitive.
        messageParams.setFrom(parseContact(jsonObject.get("from"), gson));
        messageParams.setTo(parseContact(jsonObject.get("to"), gson));

        return messageParams;
    }

    public final UserContact parseContact(JsonElement jsonElement, Gson gson) {
        // Any primitive, including a number or boolean, takes this branch; arrays and objects go
        // to Gson as UserContact.
        if (jsonElement.isJsonPrimitive()) {
            UserContact userContact = new UserContact();

            // A plain string value is used as both name and email
            userContact.setName(jsonElement.getAsString());
            userContact.setEmail(jsonElement.getAsString());

            return userContact;
        } else {
            return gson.fromJson(jsonElement, UserContact.class);
        }
    }
}
