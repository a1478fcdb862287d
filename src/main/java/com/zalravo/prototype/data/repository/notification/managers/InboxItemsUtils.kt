package com.zalravo.prototype.data.repository.notification.managers

import app.account.AccountEntityRepository
import app.filters.FiltersContainer
import app.talks.model.InboxNotification
import app.talks.model.TalksNotification
import caltarex.zi0.e
import java.util.HashMap
import javax.inject.Inject

/**
 * Turns the stored inbox items into the lists shown: without the placeholders made while loading,
 * with the users' online state, in the order the list's filter asks for (newest first unless
 * "unread_first" puts the unread ones before).
 */
class InboxItemsUtils @Inject constructor() {

    fun mapTransformer(): e.c<List<InboxNotification>, List<InboxNotification>> =
        e.c { source -> e.wrap(source.map { items -> items.filter { !it.isFake } }) }

    fun mapTalksTransformer(): e.c<List<TalksNotification>, List<TalksNotification>> =
        e.c { source -> e.wrap(source.map { items -> items.filter { !it.isFake() } }) }

    /** Marks each item whose user (drawn as its avatar) is online. */
    fun mapItems(items: List<InboxNotification>, users: HashMap<String?, AccountEntityRepository?>) {
        for (item in items) {
            val userId = item.body?.icon?.userId ?: continue
            item.isOnline = users[userId]?.isOnline == true
        }
    }

    fun sortItems(filter: FiltersContainer?, items: List<InboxNotification>): List<InboxNotification> {
        val newestFirst = items.sortedByDescending { it.time }
        return if (isUnreadFirst(filter)) newestFirst.sortedBy { it.isRead } else newestFirst
    }

    fun sortTalks(filter: FiltersContainer?, items: List<TalksNotification>): List<TalksNotification> {
        val newestFirst = items.sortedByDescending { it.getTime() }
        return if (isUnreadFirst(filter)) newestFirst.sortedBy { it.isRead() } else newestFirst
    }

    private fun isUnreadFirst(filter: FiltersContainer?): Boolean =
        filter?.getSortModelMap()?.containsKey(UNREAD_FIRST) == true

    companion object {
        const val UNREAD_FIRST = "unread_first"
    }
}
