/*
 * Gson deserializer that reads the JSON "method" field to pick the concrete MethodResponse type,
 * then hands the whole element back to the context to bind it to that type.
 */
package app.messenger.socket

import app.holders.DefaultObjectHolder
import app.methods.AuthorizedResponse
import app.methods.DefaultMethodResponse
import app.methods.MessageSentResponse
import app.methods.MethodResponse
import app.methods.PongResponse
import app.chat.icons.Logger

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class MethodResponseDeserializer : JsonDeserializer<MethodResponse<*>> {
	override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): MethodResponse<*>? {
		val jsonObject = jsonElement.asJsonObject
		try {
			// "message_sent", "pong", "authorized" and "updates" map to their own classes, and any
			// other method name falls back to DefaultMethodResponse.
			return when(jsonObject.get("method").asString) {
				"message_sent" -> jsonDeserializationContext.deserialize<MessageSentResponse>(jsonElement, MessageSentResponse::class.java)
				"pong" -> jsonDeserializationContext.deserialize<PongResponse>(jsonElement, PongResponse::class.java)
				"authorized" -> jsonDeserializationContext.deserialize<AuthorizedResponse>(jsonElement, AuthorizedResponse::class.java)
				"updates" -> jsonDeserializationContext.deserialize<DefaultObjectHolder>(jsonElement, DefaultObjectHolder::class.java)
				else -> jsonDeserializationContext.deserialize<DefaultMethodResponse>(jsonElement, DefaultMethodResponse::class.java)
			}
		} catch (t: Exception) {
			// A missing or non-string "method" throws inside the try and yields null, but a
			// non-object element already throws at asJsonObject, which is outside the try.
			Logger.logError(t)
			return null
		}
	}
}
