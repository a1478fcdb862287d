/*
 * Gson request body pairing partner contact and metadata under keys "contact" and "metadata".
 */
package app.partner

import com.google.gson.annotations.SerializedName

data class PartnerSubmitModel(
    @SerializedName("contact")
    val contact: PartnerContact,
    @SerializedName("metadata")
    val metadata: PartnerMetadata
)
