/*
 * Gson wrapper that reads the locales object from the JSON key "locales".
 */
package app.partner

import com.google.gson.annotations.SerializedName

data class PartnerLocalesResponse(
    @SerializedName("locales")
    val partnerLocalesInfo: PartnerLocalesInfo
)
