package com.zalravo.prototype.data.repository.notification

import com.google.gson.annotations.SerializedName

/**
 * A socket message that subscribes to ("subscribe") or leaves ("unsubscribe") the changes of an
 * entity shown in a card; the card's main entity may also ask for everything about it (all).
 */
class GetCardMessage(
    @SerializedName("action") val action: String,
    @SerializedName("entity_id") val entityId: String,
    @SerializedName("entity_type") val entityType: String,
    @SerializedName("all") val all: Boolean
) {
    @SerializedName("type")
    val type: String = "card"
}
