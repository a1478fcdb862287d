/*
 * Builds a Dialog from a JSON object field by field. When the input is not an object or a field is
 * missing, it falls back to the constructor's defaults.
 */
package app.dialog2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DialogDeserializer : JsonDeserializer<Dialog> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Dialog {
        return if (json != null && json.isJsonObject) {
            parseDialog(json) ?: Dialog()
        } else Dialog()
    }

    /**
     * A field is read only when it is a JSON primitive, so absent, null, object or array values
     * keep the defaults; a non-numeric string in a numeric field throws from asInt or asLong.
     */
    private fun parseDialog(json: JsonElement): Dialog {
        val jsonObject = json.asJsonObject
        
        val talkIdElement = jsonObject.get("talk_id")
        val talkId = if (talkIdElement?.isJsonPrimitive == true) {
            talkIdElement.asInt
        } else {
            -1
        }
        
        val timeExecuteElement = jsonObject.get("time_execute")
        val timeExecute = if (timeExecuteElement?.isJsonPrimitive == true) {
            timeExecuteElement.asLong
        } else {
            3600L
        }
        
        // auto_close is sent as 0/1
        val autoCloseElement = jsonObject.get("auto_close")
        val autoClose = when {
            // Example: 1 gives true, while 0 or 2 give false.
            autoCloseElement?.isJsonPrimitive == true -> autoCloseElement.asInt == 1
            else -> false
        }
        
        val statusElement = jsonObject.get("status")
        val status = if (statusElement?.isJsonPrimitive == true) {
            statusElement.asInt
        } else {
            0
        }
        
        return Dialog(
            dialogId = talkId,
            timeExecute = timeExecute,
            autoClose = autoClose,
            status = status
        )
    }
}
