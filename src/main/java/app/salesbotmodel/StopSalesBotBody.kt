package app.salesbotmodel

import com.google.gson.annotations.SerializedName

/**
 * The entity a sales bot is stopped on.
 */
class StopSalesBotBody(
    @SerializedName("entity_id") val entityId: Int,
    @SerializedName("entity_type") val entityType: String?
)
