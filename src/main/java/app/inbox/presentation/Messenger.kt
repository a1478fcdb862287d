package app.inbox.presentation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A messenger (integration) a contact or a talk is reached through: type 0 is a chat messenger
 * shown with its own icon and colour, others are shown with the icon at iconUrl.
 */
data class Messenger(
    @SerializedName("code") val code: String,
    @SerializedName("type") val type: Int,
    @SerializedName("title") val title: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon_url") val iconUrl: String?
) : Serializable {
    /**
     * The messenger's profile icon link, looked up after the row is shown; null where nobody asked.
     */
    @Transient
    var iconObservable: caltarex.zi0.e<String>? = null

    /**
     * What tells messengers apart: the code they are sent to and looked up by.
     */
    val id: String
        get() = code
}
