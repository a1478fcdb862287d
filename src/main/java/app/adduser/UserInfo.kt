package app.adduser

import com.google.gson.annotations.SerializedName
import com.zalravo.prototype.data.pojo.restresponse.account.UserRightsV4

/**
 * The user form's values: who (id for a known user), the e-mail, password, name and rights.
 */
class UserInfo(
    val id: String?,
    val email: String,
    val password: String,
    val fullName: String?,
    val rights: UserRightsV4
) {
    // The users API takes a list of users to add.
    fun toRequests(): List<UserRequest> =
        listOf(UserRequest(email, password.ifEmpty { null }, fullName, rights))
}

class UserRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("rights") val rights: UserRightsV4
)
