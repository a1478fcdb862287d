package com.zalravo.prototype.data.repository.notification

import com.google.gson.annotations.SerializedName

/**
 * A socket message that asks who else is looking at this entity's card now.
 */
class GetOnlineInCardMessage(
    @SerializedName("entity_type") val entityType: String,
    @SerializedName("entity_id") val entityId: String
) {
    @SerializedName("type")
    val type: String = "online_in_card"
}
