/*
 * Gson deserializer that yields a default PartnerContactData for a null or empty JSON object and
 * otherwise delegates to an injected Gson instance.
 */
package app.partner.integration

import app.inbox.presentation.PartnerContactData
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ModelOrEmptyDeserializer (emptyGsonContext: Gson): JsonDeserializer<PartnerContactData> {

    /**
     * The separate Gson, not the context, does the real parsing, so this adapter is not re-entered
     * provided that instance has none registered for PartnerContactData.
     */
    private val gson = emptyGsonContext
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PartnerContactData {
        val jsonObject: JsonObject? = json?.asJsonObject
        return when {
            jsonObject != null -> {
                if (jsonObject.entrySet().isEmpty()) {
                    PartnerContactData()
                } else {
                    gson.fromJson(jsonObject, PartnerContactData::class.java) ?: PartnerContactData()
                }
            }
            else -> PartnerContactData()
        }
    }
}
