package app.dialog2

import app.chatapi.ChatUserInfo
import com.google.gson.annotations.SerializedName

/**
 * The users of chats, keyed by chat id.
 */
class ChatUsersResponse(
    @SerializedName("data")
    val data: ChatsData? = null
) {
    class ChatsData(
        @SerializedName("chats")
        val chats: Map<String, UsersData>? = null
    )

    /**
     * The users of one chat, keyed by user id.
     */
    class UsersData {
        @SerializedName("users")
        var users: MutableMap<String, ChatUserInfo>? = null
    }
}
