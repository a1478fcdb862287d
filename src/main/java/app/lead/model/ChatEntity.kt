package app.lead.model

import com.google.gson.annotations.SerializedName

/**
 * A chat of the account and the entity (talk) it belongs to.
 */
class ChatEntity {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("entity_id")
    var entityId: String? = null
}
