package app.events.model

import com.google.gson.annotations.SerializedName

/**
 * A named, coloured value of an event (a tag); name and color are null once it was deleted.
 */
data class DeletedEntity(
    @SerializedName("name") val name: String?,
    @SerializedName("color") val color: String?
)
