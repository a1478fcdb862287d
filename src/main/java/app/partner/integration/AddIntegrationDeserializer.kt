/*
 * Gson deserializer that turns the response.chats.origin.add payload into an AuthResponse. It
 * takes the facebook entry, or instagram_business when facebook is absent, and treats only its
 * first child object as the page. It reads id, last_error, error_code and enabled from that page;
 * when any link in the chain is missing, a blank AuthResponse is returned.
 */
package app.partner.integration

import app.inbox.presentation.AuthResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AddIntegrationDeserializer: JsonDeserializer<AuthResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AuthResponse {

        val origin = json?.asJsonObject
            ?.get("response")?.asJsonObject
            ?.get("chats")?.asJsonObject
            ?.get("origin")?.asJsonObject

        val addJsonObject = origin?.get("add")?.asJsonObject

        val facebookModelJson = addJsonObject
            ?.get("facebook")
            ?: addJsonObject?.get("instagram_business")

        // Only the first entry under the integration object is read; e.g.
        // {"facebook":{"p1":{"id":"p1","enabled":true}}} gives integration "facebook", id "p1",
        // enabled true.
        val integrationJsonObject = facebookModelJson?.asJsonObject?.entrySet()?.firstOrNull()

        val pageJsonObject = integrationJsonObject?.value?.asJsonObject

        if(pageJsonObject != null) {
            val id = pageJsonObject.get("id")?.asString.orEmpty()

            // An explicit JSON null becomes Kotlin null here rather than being read as a string.
            val lastError = pageJsonObject.get("last_error").let {
                if (it != null && !it.isJsonNull) {
                    it.asString
                } else {
                    null
                }
            }

            val errorCode = pageJsonObject.get("error_code").let {
                if (it != null && !it.isJsonNull) {
                    it.asString
                } else {
                    null
                }
            }

            val enabled = pageJsonObject.get("enabled")?.asBoolean ?: false

            // Same preference as the lookup above, so the name matches the object that was read.
            val integration = if (addJsonObject?.get("facebook") != null) {
                "facebook"
            } else {
                "instagram_business"
            }

            return AuthResponse(
                integration,
                id,
                lastError,
                errorCode,
                enabled
            )
        } else {
            return AuthResponse("", "", null, null, false)
        }
    }

}
