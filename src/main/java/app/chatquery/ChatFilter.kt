package app.chatquery

import com.google.gson.annotations.SerializedName

/**
 * A contact's chat in an outside messenger: who and through which source.
 */
data class ChatFilter(
    @SerializedName("contact_id")
    val contactId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("origin")
    val origin: String? = null,
    @SerializedName("origin_title")
    val originTitle: String? = null,
    @SerializedName("source_id")
    val sourceId: String? = null,
    @SerializedName("source_name")
    val sourceName: String? = null
)
