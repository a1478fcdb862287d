/*
 * Gson-mapped, Serializable profile whose fields use snake_case JSON keys. The name is non-null,
 * the other two are nullable, and all three default to empty.
 */
package app.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserProfile : Serializable {
    @SerializedName("type")
    var type: String? = ""

    @SerializedName("profile_avatar")
    var profileAvatar: String? = ""

    @SerializedName("profile_name")
    var profileName: String = ""
}
