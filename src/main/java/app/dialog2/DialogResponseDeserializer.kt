/*
 * Builds a DialogResponse from the items and settings members of a JSON object. Gson handles the
 * dialog map, and the settings are read by hand. Input that is not an object gives an all-default
 * response.
 */
package app.dialog2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DialogResponseDeserializer : JsonDeserializer<DialogResponse> {

    /**
     * The TypeToken keeps the generic map type, so Gson can pick a map adapter and the adapter for
     * each Dialog value.
     */
    private val dialogsType: Type = object : TypeToken<Map<String, Dialog>>() {}.type

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): DialogResponse {
        return if (json != null && json.isJsonObject) {
            parseResponse(context, json) ?: DialogResponse()
        } else DialogResponse()
    }

    private fun parseResponse(context: JsonDeserializationContext, json: JsonElement): DialogResponse {
        val jsonObject = json.asJsonObject
        
        // Items are handed to Gson's map adapter when they are an object keyed by id or an array of
        // id and dialog pairs; a missing or other value gives an empty map.
        val dialogs = jsonObject.get("items")?.let { list ->
            if (list.isJsonObject || list.isJsonArray) {
                context.deserialize<Map<String, Dialog>>(list, dialogsType)
            } else emptyMap()
        } ?: emptyMap()
        
        val settingsElement = jsonObject.get("settings")
        // Without a settings object the constructor defaults apply: enabled true and delay 3600.
        if (settingsElement == null || !settingsElement.isJsonObject) {
            return DialogResponse(dialogs = dialogs)
        }
        
        val settingsObject = settingsElement.asJsonObject
        
        val enabledElement = settingsObject.get("enabled")
        // Inside a settings object a missing enabled gives false, so {"settings":{}} turns
        // auto-close off while a response with no settings at all turns it on.
        val autoCloseEnabled = if (enabledElement?.isJsonPrimitive == true) {
            // Gson reads a non-boolean primitive through its string form, so a numeric 1 yields
            // false.
            enabledElement.asBoolean
        } else {
            false
        }
            
        val delayElement = settingsObject.get("delay")
        val autoCloseDelay = if (delayElement?.isJsonPrimitive == true) {
            delayElement.asLong
        } else {
            3600L
        }
        
        return DialogResponse(
            dialogs = dialogs,
            autoCloseEnabled = autoCloseEnabled,
            autoCloseDelay = autoCloseDelay
        )
    }

}
