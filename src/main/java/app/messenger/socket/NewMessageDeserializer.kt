/*
 * Gson deserializer that binds the element to ObjectHolder only when its "event" field is
 * "new_message". It returns null for any other event, and logs any failure inside the try before
 * returning null.
 */
package app.messenger.socket

import app.holders.Holder
import app.holders.ObjectHolder
import app.chat.icons.Logger

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class NewMessageDeserializer : JsonDeserializer<Holder<*>> {
	override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Holder<*>? {
		val jsonObject = jsonElement.asJsonObject
		try {
			val eventName = jsonObject.get("event").asString
			return when(eventName) {
				"new_message" -> jsonDeserializationContext.deserialize<ObjectHolder>(jsonElement, ObjectHolder::class.java)
				else -> null
			}
		} catch (t: Exception) {
			Logger.logError(t)
			return null
		}
	}
}
