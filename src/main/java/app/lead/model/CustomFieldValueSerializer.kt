/*
 * Writes a CustomFieldValue as a JSON object with enum, subtype and name, plus a single "value"
 * property; code and itemProduct are never written.
 */
package app.lead.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CustomFieldValueSerializer : JsonSerializer<CustomFieldValue> {
    override fun serialize(
        src: CustomFieldValue?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        return if (src != null) {
            val obj = JsonObject()
            obj.addProperty("enum", src.enumValue)
            obj.addProperty("subtype", src.subType)
            obj.addProperty("name", src.name)
            // A non-empty map wins over the scalar: values {a=1} with value "x" writes
            // "value":{"a":"1"}.
            if (src.values.isNotEmpty()) {
                obj.add("value", context.serialize(src.values))
            } else {
                obj.addProperty("value", src.value)
            }
            obj
        } else {
            null
        }
    }
}
