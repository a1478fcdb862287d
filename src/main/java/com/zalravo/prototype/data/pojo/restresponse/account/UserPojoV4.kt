package com.zalravo.prototype.data.pojo.restresponse.account

import app.account.AccountEntityRepository
import app.account.CachedGroup
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A user as the users API answers it (a new user, or one of the account's users).
 */
class UserPojoV4(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("avatar") val avatarLink: String?,
    @SerializedName("rights") var userRights: UserRightsV4?
)

/**
 * The user as the account's user map keeps it (AccountEntity.users); the group id falls back to the
 * role's group when the rights name none.
 */
fun UserPojoV4.toOldUserModel(groupsMap: Map<String, CachedGroup>, roles: List<AccountRoleWithUsers>): AccountEntityRepository {
    val gson = Gson()
    val json = gson.toJsonTree(this).asJsonObject
    val groupId = userRights?.groupId ?: roles.firstOrNull { it.id == userRights?.roleId }?.rights?.groupId
    json.addProperty("login", email)
    json.addProperty("group_id", groupsMap[groupId.toString()]?.id ?: groupId?.toString() ?: "0")
    json.addProperty("is_admin", userRights?.isAdmin == true)
    json.addProperty("is_free", userRights?.isFreeUser == true)
    json.addProperty("is_active", userRights?.isActive != false)
    json.remove("rights")
    return gson.fromJson(json, AccountEntityRepository::class.java)
}
