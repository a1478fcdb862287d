package com.zalravo.prototype.data.pojo.restresponse.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A role of the account: its rights and the ids of the users who hold it.
 */
class AccountRoleWithUsers(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("rights") val rights: UserRightsV4?,
    @SerializedName("users") val users: List<String>?
) : Serializable

/**
 * The account's roles, as the account answer carries them under "roles".
 */
class AccountRolesWithUsers(
    @SerializedName("roles") val roles: List<AccountRoleWithUsers> = emptyList()
) : Serializable
