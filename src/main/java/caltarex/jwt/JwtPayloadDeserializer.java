/*
 * Turns a decoded JWT payload JSON object into a JwtPayload for Gson. The reserved keys iss, sub,
 * exp, nbf, iat, jti and aud are read through the three parse helpers, and then all entries become
 * JsonClaim values in the claims map.
 */
package caltarex.jwt;

import com.auth0.android.jwt.DecodeException;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JwtPayloadDeserializer implements JsonDeserializer<JwtPayload> {

    @Override
    public JwtPayload deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Anything other than a JSON object, such as an array, a primitive or null, is rejected
        // with a DecodeException before any key is read.
        if (json.isJsonNull() || !json.isJsonObject()) {
            throw new DecodeException("The token's payload had an invalid JSON format.");
        }
        JsonObject payloadJson = json.getAsJsonObject();

        //Reserved claims
        String issuer = this.parseString(payloadJson, "iss");
        String subject = this.parseString(payloadJson, "sub");
        Date expiresAt = this.parseDate(payloadJson, "exp");
        Date notBefore = this.parseDate(payloadJson, "nbf");
        Date issuedAt = this.parseDate(payloadJson, "iat");
        String jwtId = this.parseString(payloadJson, "jti");
        List<String> audience = this.parseStringList(payloadJson, "aud");
        //Every entry of the payload, reserved ones included
        Map<String, Claim> claims = new HashMap<>();
        // Values are kept as raw JSON elements, unparsed, so a claim holds whatever type the token
        // sent.
        for (Map.Entry<String, JsonElement> entry : payloadJson.entrySet()) {
            claims.put(entry.getKey(), new JsonClaim(entry.getValue()));
        }

        return new JwtPayload(issuer, subject, expiresAt, notBefore, issuedAt, jwtId, audience, claims);
    }

    /**
     * Returns null when the key is absent; otherwise it reads seconds since the epoch and converts
     * them to milliseconds, so 1500000000 becomes 1500000000000. A present but non-numeric value
     * makes getAsLong throw.
     */
    public final Date parseDate(JsonObject object, String key) {
        if (!object.has(key)) {
            return null;
        }

        long seconds = object.get(key).getAsLong();
        long date = seconds * 1000;
        return new Date(date);
    }

    public final String parseString(JsonObject object, String key) {
        if (!object.has(key)) {
            return null;
        }
        return object.get(key).getAsString();
    }

    /**
     * Accepts either a single string or an array of strings, so "aud":"app" yields [app]; an
     * absent key yields an immutable empty list, never null.
     */
    public final List<String> parseStringList(JsonObject object, String key) {
        List<String> list = Collections.emptyList();
        if (!object.has(key)) {
            return list;
        }

        JsonElement ele = object.get(key);
        if (ele.isJsonArray()) {
            JsonArray eleArray = ele.getAsJsonArray();
            list = new ArrayList<>(eleArray.size());
            for (int i = 0; i < eleArray.size(); i++) {
                list.add(eleArray.get(i).getAsString());
            }
        } else {
            list = Collections.singletonList(ele.getAsString());
        }

        return list;
    }
}
