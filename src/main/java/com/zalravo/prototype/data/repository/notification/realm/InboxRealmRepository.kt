package com.zalravo.prototype.data.repository.notification.realm

import app.account.AccountEntityRepository
import app.account.AccountRepository
import app.badge.BadgeCounts
import app.talks.model.InboxNotification
import app.talks.model.TalksNotification
import rx.Observable
import rx.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The inbox kept on the device for each account (in memory here: Realm does not run on the JVM):
 * the items of each list, the talks and the unread counters; the users offered when a list is empty
 * are the account's. Every change is sent to the lists that observe them.
 */
@Singleton
class InboxRealmRepository @Inject constructor(private val accountRepository: AccountRepository) {

    private val lock = Any()
    private val items = LinkedHashMap<String, InboxNotification>()
    private val talks = LinkedHashMap<String, TalksNotification>()
    private val unread = HashMap<String, UnreadEntity>()
    private val changes: BehaviorSubject<Unit> = BehaviorSubject.create(Unit)

    private fun key(accountId: String?, id: String) = "$accountId/$id"

    private fun changed() = changes.onNext(Unit)

    /** The items of one list ("INBOX" for the old inbox) of the account, after each change. */
    fun getDatabaseChangeObserver(accountId: String, type: String): Observable<List<InboxNotification>> =
        changes.map {
            synchronized(lock) {
                items.values.filter { it.getAccountId() == accountId && (it.newInboxType ?: "INBOX") == type }
            }
        }

    fun getDatabaseTalksChangeObserver(accountId: String): Observable<List<TalksNotification>> =
        changes.map { synchronized(lock) { talks.values.filter { it.getAccountId() == accountId } } }

    fun getUnreadChangeObserver(accountId: String): Observable<List<UnreadEntity>> =
        changes.map { synchronized(lock) { listOfNotNull(unread[accountId]) } }

    fun getUsersObservable(accountId: String): Observable<List<AccountEntityRepository>> =
        changes.map { users(accountId) }

    /** The account's users (not bots, not inactive), when it is the account loaded. */
    private fun users(accountId: String): List<AccountEntityRepository> {
        val account = accountRepository.entity ?: return emptyList()
        return if (account.id == accountId) account.usualUsers.values.toList() else emptyList()
    }

    /**
     * Saves a page of a list: a first page replaces the list's items. With no type each item keeps
     * the list it names itself.
     */
    fun save(page: List<InboxNotification>, isFirst: Boolean, type: String?): Observable<List<InboxNotification>> =
        Observable.fromCallable {
            synchronized(lock) {
                if (isFirst && type != null) {
                    val accountId = page.firstOrNull()?.getAccountId()
                    items.values.removeAll { (it.newInboxType ?: "INBOX") == type && (accountId == null || it.getAccountId() == accountId) }
                }
                for (item in page) {
                    if (type != null) {
                        item.`realmSet$newInboxType`(if (type == "INBOX") null else type)
                    }
                    items[key(item.getAccountId(), item.id)] = item
                }
            }
            changed()
            page
        }

    fun save(page: List<InboxNotification>, type: String): Observable<List<InboxNotification>> = save(page, false, type)

    fun saveTalks(page: List<TalksNotification>, isFirst: Boolean): Observable<List<TalksNotification>> =
        Observable.fromCallable {
            synchronized(lock) {
                if (isFirst) {
                    val accountId = page.firstOrNull()?.getAccountId()
                    talks.values.removeAll { accountId == null || it.getAccountId() == accountId }
                }
                for (talk in page) {
                    talks[key(talk.getAccountId(), talk.getId())] = talk
                }
            }
            changed()
            page
        }

    fun deleteTalk(talk: TalksNotification): Observable<TalksNotification> = Observable.fromCallable {
        synchronized(lock) { talks.remove(key(talk.getAccountId(), talk.getId())) }
        changed()
        talk
    }

    /** Stars or unstars the items (or talks) with these ids; gives the ids and the new state. */
    fun saveFavorite(ids: List<String>, accountId: String, favorite: Boolean, isTalks: Boolean): Observable<Pair<List<String>, Boolean>> =
        Observable.fromCallable {
            synchronized(lock) {
                for (id in ids) {
                    if (isTalks) {
                        talks[key(accountId, id)]?.setFavorite(favorite)
                    } else {
                        items[key(accountId, id)]?.label = favorite
                    }
                }
            }
            changed()
            Pair(ids, favorite)
        }

    /** Marks the items and talks with these ids (or all of the account's) read or unread; gives the ids and whether it was all. */
    fun read(ids: List<String>, accountId: String, read: Boolean, all: Boolean): Observable<Pair<List<String>, Boolean>> =
        Observable.fromCallable {
            synchronized(lock) {
                for (item in items.values) {
                    if (item.getAccountId() == accountId && (all || item.id in ids)) item.isRead = read
                }
                for (talk in talks.values) {
                    if (talk.getAccountId() == accountId && (all || talk.getId() in ids)) talk.setRead(read)
                }
            }
            changed()
            Pair(ids, all)
        }

    /** Deletes the items with these ids (or all of the account's); gives the deleted ones. */
    fun delete(ids: List<String>, accountId: String, all: Boolean): Observable<Pair<List<InboxNotification>, Boolean>> =
        Observable.fromCallable {
            val deleted = synchronized(lock) {
                val gone = items.values.filter { it.getAccountId() == accountId && (all || it.id in ids) }
                for (item in gone) items.remove(key(accountId, item.id))
                gone
            }
            changed()
            Pair(deleted, all)
        }

    /**
     * Puts the account's users (but the current one) in the list, in place of an empty one; gives
     * how many were put.
     */
    fun addUsers(accountId: String, currentUserId: String, type: String): Observable<Int> = Observable.fromCallable {
        val added = synchronized(lock) {
            val present = items.values.any { it.getAccountId() == accountId && (it.newInboxType ?: "INBOX") == type }
            if (present) {
                0
            } else {
                val rows = users(accountId).filter { it.id != currentUserId }
                for (user in rows) {
                    val row = InboxNotification(user, accountId)
                    row.`realmSet$newInboxType`(if (type == "INBOX") null else type)
                    items[key(accountId, row.id)] = row
                }
                rows.size
            }
        }
        changed()
        added
    }

    /** Keeps the unread counters the server gave for the tab ("ALL" keeps every tab's); gives the tab's. */
    fun saveNewUnread(badgeCounts: BadgeCounts, type: String, accountId: String): Observable<String> = Observable.fromCallable {
        synchronized(lock) {
            val entity = unread.getOrPut(accountId) { UnreadEntity(accountId) }
            if (type == "ALL" || type == "TALKS") entity.unreadTalksCount = badgeCounts.getBadgeText("TALKS") ?: "0"
            if (type == "ALL" || type == "TEAM_CHATS") entity.unreadTeamUnionCount = badgeCounts.getBadgeText("TEAM_CHATS") ?: "0"
            if (type == "ALL" || type == "NOTIFICATIONS") entity.unreadNoChatCount = badgeCounts.getBadgeText("NOTIFICATIONS") ?: "0"
            if (type == "ALL" || type == "NOTIFICATIONS_CENTER") entity.unreadNotificationsCenter = badgeCounts.getBadgeText("NOTIFICATIONS_CENTER") ?: "0"
        }
        changed()
        badgeCounts.getBadgeText(type) ?: "0"
    }

    /** Keeps the old inbox's unread counter. */
    fun saveUnread(count: String, accountId: String): Observable<Void> = Observable.fromCallable {
        synchronized(lock) { unread.getOrPut(accountId) { UnreadEntity(accountId) }.unreadCount = count }
        changed()
        null
    }

    fun clear() {
        synchronized(lock) {
            items.clear()
            talks.clear()
            unread.clear()
        }
        changed()
    }
}
