package app.events.model

import com.google.gson.annotations.SerializedName

/**
 * A note of an event value: its text and, for geo notes, the address and coordinates that a click
 * opens on the map.
 */
data class AddressClick(
    @SerializedName("text") val text: String?,
    @SerializedName("address") val address: Address?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
) {
    data class Address(@SerializedName("value") val value: String?)
}
