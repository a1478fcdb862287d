/*
 * Describes the entity that owns a chat in chat requests. Gson writes each EntityType by its
 * SerializedName string, so LEAD goes out as "leads", while code holds a separate number.
 */
package app.dialog2

import com.google.gson.annotations.SerializedName

/**
 * The entity a chat belongs to, as chat requests send it.
 */
class ChatRequest {

    /**
     * code is not what Gson serialises; it is a number kept beside the string, for example 12 for
     * CUSTOMER.
     */
    enum class EntityType(val code: Int) {
        @SerializedName("contacts")
        CONTACT(1),
        @SerializedName("leads")
        LEAD(2),
        @SerializedName("companies")
        COMPANY(3),
        @SerializedName("customers")
        CUSTOMER(12),
        @SerializedName("invoices")
        INVOICE(996)
    }

    data class Entry2(
        @SerializedName("entity_id")
        val entityId: String? = null,
        @SerializedName("entity_type")
        val entityType: EntityType? = null
    )
}
