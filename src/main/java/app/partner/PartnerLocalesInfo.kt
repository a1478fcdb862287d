/*
 * Gson model of the locales payload: three string-to-string maps for countries, languages and
 * country codes.
 */
package app.partner

import com.google.gson.annotations.SerializedName

data class PartnerLocalesInfo(
    @SerializedName("countries")
    val countries: Map<String, String>,
    @SerializedName("languages")
    val languages: Map<String, String>,
    @SerializedName("countryCodes")
    val countryCodes: Map<String, String>
)
