package app.talks.model

import com.google.gson.annotations.SerializedName

/**
 * How the avatar of a notification is drawn: a robot key, a link or a user's avatar, with an
 * optional messenger sub-icon.
 */
class AvatarInfo {
    @SerializedName("auto")
    var isAuto: Boolean = false

    @SerializedName("border")
    var isBorder: Boolean = false

    @SerializedName("robot_avatar_key")
    var robotAvatarKey: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("bot")
    var bot: Any? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("call")
    var call: Boolean = false

    @SerializedName("sub_icon_key")
    var subIconKey: String? = null
}
