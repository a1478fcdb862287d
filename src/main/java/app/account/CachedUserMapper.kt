package app.account

import com.zalravo.prototype.data.pojo.restresponse.account.UserPojoV4
import com.zalravo.prototype.data.pojo.restresponse.account.UserRightsV4

/**
 * Turns a user of the account's user map into the users API's form; the rights keep only what the
 * map holds (group, admin, free seat, active).
 */
object CachedUserMapper {

    fun map(user: AccountEntityRepository?): UserPojoV4? {
        if (user == null) {
            return null
        }
        val rights = UserRightsV4(null, null, null, null, !user.isInactive, null, null, null, null, null, null, null,
            user.groupId?.toIntOrNull(), null, user.isAdmin, user.isFreeUser, user.amoMessengerId)
        return UserPojoV4(user.id, user.name, user.email ?: user.login, user.avatarLink, rights)
    }
}
