/*
 * Wraps a claim's raw JSON value; because it subclasses EmptyClaim, an instanceof EmptyClaim test
 * matches it too.
 */
package caltarex.jwt;

import com.google.gson.JsonElement;

public class JsonClaim extends EmptyClaim {
    public final JsonElement element;

    public JsonClaim(JsonElement element) {
        this.element = element;
    }
}
