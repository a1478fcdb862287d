package app.inbox.presentation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A chat source of the account (a connected messenger channel) through which a contact can be
 * written to: its id, its name and the origin (the messenger) it belongs to.
 */
data class ClientSource(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("origin") val origin: String? = null,
    @SerializedName("origin_title") val originTitle: String? = null
) : Serializable
