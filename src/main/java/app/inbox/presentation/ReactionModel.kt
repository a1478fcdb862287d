package app.inbox.presentation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The last reaction put in a talk: the reaction (emoji) type, who put it and when (seconds).
 */
data class ReactionModel(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("created_at")
    var createdAt: Long? = null
) : Serializable
