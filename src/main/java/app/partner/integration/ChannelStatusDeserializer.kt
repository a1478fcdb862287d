/*
 * Gson deserializer that builds a ChannelStatus from response.chats.origin.status, taking the
 * facebook object or else instagram_business. It reads the channel's active flag, an optional
 * profile as an AccountResponse, and each account as a BusinessPageResponse. A second flag is
 * raised when the channel is active and at least one account is enabled. If no status object is
 * found, a disabled status with no profile and no accounts is returned.
 */
package app.partner.integration

import app.inbox.presentation.AccountResponse
import app.inbox.presentation.BusinessPageResponse
import app.inbox.presentation.ChannelStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ChannelStatusDeserializer : JsonDeserializer<ChannelStatus> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ChannelStatus {

        val status = element
            ?.asJsonObject
            ?.get("response")?.asJsonObject
            ?.get("chats")?.asJsonObject
            ?.get("origin")?.asJsonObject
            ?.get("status")?.asJsonObject

        val jsonElement = status?.get("facebook") ?: status?.get("instagram_business")
        val jsonObject = jsonElement?.asJsonObject

        if (jsonObject != null) {
            val enabled = jsonObject.get("active")?.asBoolean ?: false

            val userData = jsonObject.get("profile")?.asJsonObject
            // No profile object yields a null user, while missing profile fields fall back to
            // empty strings.
            val user = with(userData) {
                if (this != null) {
                    val id = this.get("id")?.asString.orEmpty()
                    val title = this.get("name")?.asString.orEmpty()
                    // Angle brackets are stripped from both ends, so "<abc>" is stored as "abc".
                    val picture = this.get("avatar")?.asString
                        ?.trim('<', '>').orEmpty()
                    AccountResponse(
                        id,
                        title,
                        picture
                    )
                } else {
                    null
                }
            }

            // Accounts keep their JSON order; a missing accounts array leaves the list empty and
            // channelEnabled false.
            val accountsList = mutableListOf<BusinessPageResponse>()
            var channelEnabled = false

            jsonObject.get("accounts")?.asJsonArray?.let { accounts ->
                accounts.forEach { it ->
                    with(it.asJsonObject) {
                        val id = this.get("id")?.asString.orEmpty()
                        val title = this.get("name")?.asString.orEmpty()
                        val picture = this.get("cover")?.asString
                            ?.trim('<', '>').orEmpty()
                        val pageEnabled = this.get("enabled")?.asBoolean ?: false

                        // Explicit JSON nulls are filtered out before asString, so a null in JSON
                        // gives a null field.
                        val disconnectReason = this.get("disconnect_reason")
                            ?.takeUnless { it.isJsonNull }?.asString
                        val username = this.get("username")
                            ?.takeUnless { it.isJsonNull }?.asString

                        // Example: active true with accounts enabled false then true sets
                        // channelEnabled; with active false it stays false whatever the accounts
                        // say.
                        if (pageEnabled and enabled) {
                            channelEnabled = true
                        }

                        accountsList.add(
                            BusinessPageResponse(
                                id = id,
                                name = title,
                                cover = picture,
                                enabled = pageEnabled,
                                disconnectReason = disconnectReason,
                                username = username
                            )
                        )
                    }
                }
            }

            return ChannelStatus(enabled, channelEnabled, user, accountsList)
        }
        return ChannelStatus(false, false, null, emptyList())
    }
}
