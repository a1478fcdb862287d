package app.chatapi

import com.google.gson.annotations.SerializedName

/**
 * A user of a chat.
 */
class ChatUserInfo {
    @SerializedName("user_id")
    var userId: String? = null
    @SerializedName("is_admin")
    var isAdmin: Boolean = false
}
