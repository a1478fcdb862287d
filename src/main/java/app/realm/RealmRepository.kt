package app.realm

import app.account.AccountEntityRepository
import app.account.AccountRepository

/**
 * The local cache of the account's users: a user the app added is kept in the cached account's
 * user map (its store), so the screens that read the account see it before the next account load.
 */
class RealmRepository(private val accountRepository: AccountRepository) {

    fun saveUserToCache(user: AccountEntityRepository, accountId: String) {
        val account = accountRepository.entity
        if (account != null && account.id == accountId) {
            account.users[user.id] = user
        }
    }
}
