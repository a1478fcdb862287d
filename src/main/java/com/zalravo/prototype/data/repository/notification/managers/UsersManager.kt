package com.zalravo.prototype.data.repository.notification.managers

import app.account.AccountEntityRepository
import app.account.AccountRepository
import app.talks.model.InboxNotification
import caltarex.zi0.e
import rx.subjects.BehaviorSubject
import java.util.HashMap
import javax.inject.Inject

/**
 * The account's users by id with their online state, for the inbox: each change of the account or of
 * a user's state is sent on.
 */
class UsersManager @Inject constructor(private val accountRepository: AccountRepository) {

    private val users: BehaviorSubject<HashMap<String?, AccountEntityRepository?>> = BehaviorSubject.create(HashMap())

    /** The users as they are now and after each change. */
    val usersListener: e<HashMap<String?, AccountEntityRepository?>>
        get() = e.wrap(users)

    /** The users, loaded from the account the first time they are asked for. */
    val usersLazyObservable: e<HashMap<String?, AccountEntityRepository?>>
        get() = e.wrap(if (users.value.isNullOrEmpty()) {
            accountRepository.getAccountCurrent().map { account ->
                val map = HashMap<String?, AccountEntityRepository?>(account.users)
                users.onNext(map)
                map
            }
        } else {
            users.take(1)
        })

    /** A user went on or off line. */
    fun setOnline(userId: String, online: Boolean) {
        val map = HashMap(users.value ?: HashMap())
        map[userId]?.setOnline(online)
        users.onNext(map)
    }

    /** A notification drawn with a user's avatar gets that user's avatar link and online state. */
    fun mapIcon(users: HashMap<String?, AccountEntityRepository?>, notification: InboxNotification) {
        val icon = notification.body?.icon ?: return
        val user = icon.userId?.let { users[it] } ?: return
        if (icon.link.isNullOrEmpty()) {
            icon.link = user.avatarLink
        }
        notification.isOnline = user.isOnline
    }
}
