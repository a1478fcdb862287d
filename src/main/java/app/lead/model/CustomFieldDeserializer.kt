/*
 * Turns a custom-field JSON object into a CustomField. Scalar properties are read directly, and
 * each entry of the "values" array is converted into CustomFieldValue objects appended to the
 * field's own list. An entry can take one of three shapes. An object with a primitive "value" is
 * handed to the Gson context for normal mapping. An object whose "value" is itself an object is
 * flattened into a string map. A nested array of product objects has each object wrapped as a
 * CustomFieldValue carrying a ProductItem. Anything else in the array is skipped without error.
 */
package app.lead.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CustomFieldDeserializer : JsonDeserializer<CustomField> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext
    ): CustomField? {
        // A null element yields null; any other element must be a JSON object, since asJsonObject
        // throws on arrays, primitives and JsonNull.
        return if (element != null) {
            val jsonObject = element.asJsonObject
            var field: JsonElement?
            val customField = app.lead.model.CustomField()
            field = jsonObject["code"]
            customField.code = field?.asString
            field = jsonObject["id"]
            customField.id = field?.asString
            field = jsonObject["name"]
            customField.name = field?.asString
            // falls back to "type_id" when "type" is absent
            field = jsonObject["type"] ?: jsonObject["type_id"]
            // If neither key is present, the type defaults to 0.
            customField.type = field?.asInt ?: 0
            field = jsonObject["currency"]
            customField.currency = field?.asString
            field = jsonObject["is_computed"]
            // A missing "is_computed" counts as false.
            customField.setComputed(field?.asBoolean ?: false)
            val values: JsonElement? = jsonObject["values"]
            if (values != null && values.isJsonArray) {
                val valuesArray = values.asJsonArray
                val list = customField.values
                for (obj: JsonElement? in valuesArray) {
                    if (obj != null && obj.isJsonObject) {
                        // Entries without a "value" key, or whose "value" is an array or JSON
                        // null, add nothing.
                        val value = obj.asJsonObject["value"]
                        if (value != null) {
                            when {
                                value.isJsonPrimitive -> {
                                    val cfValue = context.deserialize<CustomFieldValue>(
                                        obj,
                                        CustomFieldValue::class.java
                                    )
                                    list.add(cfValue)
                                }
                                // Only primitive members survive, as strings and in source order:
                                // {"a":"1","b":{}} gives {a=1}. The entry's other keys are not
                                // read.
                                value.isJsonObject -> {
                                    val valueMap = value.asJsonObject
                                    val map = LinkedHashMap<String, String>()
                                    val cfValue = CustomFieldValue()
                                    for ((jsonKey, jsonValue) in valueMap.entrySet()) {
                                        if (jsonValue.isJsonPrimitive) {
                                            map.put(jsonKey, jsonValue.asString)
                                        }
                                    }
                                    cfValue.values = map
                                    list.add(cfValue)
                                }
                                else -> {}
                            }
                        }
                    } else if (obj != null && obj.isJsonArray) {
                        // Each object in the nested array becomes its own CustomFieldValue with
                        // only itemProduct set; non-object items are dropped.
                        for (itemElement: JsonElement? in obj.asJsonArray) {
                            if (itemElement != null && itemElement.isJsonObject) {
                                val cfValue = CustomFieldValue()
                                cfValue.itemProduct = context.deserialize(
                                    itemElement,
                                    ProductItem::class.java
                                )
                                list.add(cfValue)
                            }
                        }
                    }
                }
            }
            customField
        } else {
            null
        }
    }
}
