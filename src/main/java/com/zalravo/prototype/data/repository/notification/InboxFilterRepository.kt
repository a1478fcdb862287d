/*
 * Holds five separately filtered feeds (inbox, talks, team chats, notifications and notifications
 * center), each kept as a map of items keyed by id, a next-page link and a listener of
 * InboxFilterUpdate values. The getNextPage* methods load a first page from a query built from the
 * current filter, or follow the stored link, then stamp account ids and push NewPage.
 * applySocketPage and applyTalksSocketPage edit the same maps for label, read, delete and new-item
 * events and push UpdateItems or sorted updates. The getNotificationObservable* methods read each
 * listener through applyFilterUpdate*, then map and sort with InboxItemsUtils; reset clears maps
 * and pushes Empty.
 */
package com.zalravo.prototype.data.repository.notification

import caltarex.rj0.a
import caltarex.zi0.e
import app.badge.InboxUpdateEvent
import app.chat.icons.DimensionUtils2
import app.chat.icons.Logger
import app.chat.icons.ResourceUtils
import app.dashboard.filters.InboxFilterWrapper
import app.dashboard.filters.InboxFilterWrapperService
import app.errors.EmptyResultException
import app.filtermodel.FilterField
import app.filters.FiltersContainer
import app.login.LoginInteractor
import common.extensions.mapWithDomain
import app.filtering.multiselect.DashboardItem
import app.network.rx.RxTransformers
import app.lead.model.LeadsQuery
import common.socket.SocketPayload
import app.talks.model.InboxNotification
import app.talks.model.TalksBadgeResponse
import app.talks.model.TalksNotification
import app.talks.model.TalksResponse
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.repository.notification.managers.InboxItemsUtils
import com.zalravo.prototype.data.repository.notification.managers.UsersManager
import com.zalravo.prototype.data.repository.notification.rest.InboxRestRepository
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.obviren.mobile.R
import java.util.Comparator
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import retrofit2.adapter.rxjava.HttpException

/**
 * All paging links and item maps live in instance fields, so every consumer holding the same
 * instance shares them; the paging, socket and reading methods of one feed must run against the
 * same instance for their edits to meet.
 */
class InboxFilterRepository @Inject constructor(
    private val domainManager: DomainManager,
    private val restRepository: InboxRestRepository,
    private val helper: SharedPreferencesHelper,
    private val loginInteractor: LoginInteractor,
    private val usersManager: UsersManager,
    private val inboxItemsUtils: InboxItemsUtils,
    private val filterWrapperService: InboxFilterWrapperService
) {

    /**
     * Next-page link for the inbox feed: getNextPage sets it to "first_page" when page 0 is asked
     * for, each response overwrites it with its next link or "", and a blank value makes
     * getNextPage return NO_CONTENT without any request.
     */
    private var nextPageURL = "first_page"
    /**
     * The talks, team chats, notifications and notifications center links follow the same rules
     * through their own getNextPage* method; only non-blankness matters before the first page,
     * because page 0 overwrites each with "first_page".
     */
    private var nextPageURLTalks = "first_page_talks"
    private var nextPageURLTeamChats = "first_page_team_chats"
    private var nextPageURLNotifications = "first_page_notifications"
    private var nextPageURLNotificationsCenter = "first_page_notifications_center"

    /**
     * Inbox items keyed by id. The reference is replaced by UpdateItems, init and reset, while
     * NewPage and the socket handlers edit the current map in place, so the map held here must be
     * mutable for those edits to land.
     */
    private val filteredItems: AtomicReference<Map<String, InboxNotification>> =
        AtomicReference(mutableMapOf())
    /**
     * Talks items keyed by getId(); edited by applyTalksSocketPage and merged by NewPageTalks,
     * replaced by UpdateItemsTalks and reset.
     */
    private val filteredItemsTalks: AtomicReference<Map<String, TalksNotification>> =
        AtomicReference(mutableMapOf())
    /**
     * Team chat items, handled exactly like filteredItems but through applyFilterUpdateTeamChats
     * and the team-chat listener.
     */
    private val filteredItemsTeamChats: AtomicReference<Map<String, InboxNotification>> =
        AtomicReference(mutableMapOf())
    /**
     * Notification items, handled like filteredItems but through applyFilterUpdateNotifications
     * and the notifications listener.
     */
    private val filteredItemsNotifications: AtomicReference<Map<String, InboxNotification>> =
        AtomicReference(mutableMapOf())

    /**
     * Notifications center items, handled like filteredItems but through
     * applyFilterUpdateNotificationsCenter and its own listener.
     */
    private val filteredItemsNotificationsCenter: AtomicReference<Map<String, InboxNotification>> =
        AtomicReference(mutableMapOf())

    /**
     * Inbox listener, built from InboxFilterUpdate.Empty. Paging, init, socket edits and error
     * handling push onto it with onNext, and getNotificationList is its only reader; Empty is
     * rejected there, so only real updates become lists.
     */
    private val filterItemsListener: a<InboxFilterUpdate> =
        a.j1(InboxFilterUpdate.Empty)
    /**
     * Talks listener; only Talks variants (UpdateItemsTalks, UpdateWithSortItemsTalks,
     * NewPageTalks) and Empty are pushed onto it, which is why applyFilterUpdateTalks handles
     * those cases.
     */
    private val filterItemsListenerTalks: a<InboxFilterUpdate> =
        a.j1(InboxFilterUpdate.Empty)
    private val filterItemsListenerTeamChats: a<InboxFilterUpdate> =
        a.j1(InboxFilterUpdate.Empty)
    private val filterItemsListenerNotifications: a<InboxFilterUpdate> =
        a.j1(InboxFilterUpdate.Empty)
    private val filterItemsListenerNotificationsCenter: a<InboxFilterUpdate> =
        a.j1(InboxFilterUpdate.Empty)

    /**
     * The lambda given to y0 receives lists of InboxNotification from observeInboxPageByIds and
     * merges them into the inbox map, so items fetched by id outside paging appear in the inbox
     * feed.
     */
    init {
        restRepository.observeInboxPageByIds()
            .i(RxTransformers.applyIoSchedulers<List<InboxNotification>>())
            .y0 { inbox ->
                filteredItems.get().apply {
                    // A fresh copy is built and swapped in with set rather than editing the stored
                    // map. Incoming items overwrite same-id entries: current {a: old, b} plus
                    // incoming [a: new, c] gives {a: new, b, c}.
                    val updatedItems: MutableMap<String, InboxNotification> = mutableMapOf()
                    val currentItems = this
                    updatedItems.putAll(currentItems)

                    updatedItems.putAll(inbox.associateBy { it.id })

                    filteredItems.set(updatedItems)
                    // UpdateWithSortItems makes applyFilterUpdate sort the merged values without
                    // storing them again, since the set above has already stored this map.
                    filterItemsListener.onNext(
                        InboxFilterUpdate.UpdateWithSortItems(
                            updatedItems
                        )
                    )
                }
            }
    }

    /**
     * Turns one inbox update into the list shown. Empty and unknown variants give an empty list,
     * UpdateItems replaces the stored map, UpdateWithSortItems only sorts, and NewPage merges into
     * the stored map. Talks variants reach the else branch because this feed never stores them.
     */
    private fun applyFilterUpdate(update: InboxFilterUpdate): List<InboxNotification> {
        return when (update) {
            is InboxFilterUpdate.Empty -> {
                emptyList()
            }

            is InboxFilterUpdate.UpdateItems -> {
                // Storing the map here means later NewPage merges and socket edits start from
                // these items rather than from the earlier page set.
                filteredItems.set(update.itemsMap)
                update.itemsMap.values.toList()
            }

            is InboxFilterUpdate.UpdateWithSortItems -> {
                // Sorted newest first by defaultNotificationsComparator; this branch does not
                // touch filteredItems.
                update.itemsMap.values.toList()
                    .sortedWith(defaultNotificationsComparator())
            }

            is InboxFilterUpdate.NewPage -> {
                // NewPage merges into the stored map in place. The is MutableMap check is needed
                // because the field is typed as Map; if the stored map is not mutable, the page is
                // not added and only the stored values come back.
                val currentItems = filteredItems.get()
                if (currentItems is MutableMap) {
                    currentItems.putAll(update.itemsMap)
                }
                // The whole accumulated map is returned, so after page 2 the list holds pages 1
                // and 2 together; order here is map order, and sorting is left to
                // InboxItemsUtils.sortItems downstream.
                currentItems.values.toList()
            }

            else -> {
                emptyList()
            }
        }
    }

    /**
     * Same rules as applyFilterUpdate, applied to filteredItemsNotifications; UpdateItems replaces
     * that map and NewPage merges into it.
     */
    private fun applyFilterUpdateNotifications(update: InboxFilterUpdate): List<InboxNotification> {
        return when (update) {
            is InboxFilterUpdate.Empty -> {
                emptyList()
            }

            is InboxFilterUpdate.UpdateItems -> {
                filteredItemsNotifications.set(update.itemsMap)
                update.itemsMap.values.toList()
            }

            is InboxFilterUpdate.UpdateWithSortItems -> {
                update.itemsMap.values.toList()
                    .sortedWith(defaultNotificationsComparator())
            }

            is InboxFilterUpdate.NewPage -> {
                val currentItems = filteredItemsNotifications.get()
                if (currentItems is MutableMap) {
                    currentItems.putAll(update.itemsMap)
                }
                currentItems.values.toList()
            }

            else -> {
                emptyList()
            }
        }
    }

    /**
     * Same rules as applyFilterUpdate, applied to filteredItemsNotificationsCenter.
     */
    private fun applyFilterUpdateNotificationsCenter(update: InboxFilterUpdate): List<InboxNotification> {
        return when (update) {
            is InboxFilterUpdate.Empty -> {
                emptyList()
            }

            is InboxFilterUpdate.UpdateItems -> {
                filteredItemsNotificationsCenter.set(update.itemsMap)
                update.itemsMap.values.toList()
            }

            is InboxFilterUpdate.UpdateWithSortItems -> {
                update.itemsMap.values.toList()
                    .sortedWith(defaultNotificationsComparator())
            }

            is InboxFilterUpdate.NewPage -> {
                val currentItems = filteredItemsNotificationsCenter.get()
                if (currentItems is MutableMap) {
                    currentItems.putAll(update.itemsMap)
                }
                currentItems.values.toList()
            }

            else -> {
                emptyList()
            }
        }
    }

    /**
     * Talks counterpart: UpdateItemsTalks replaces filteredItemsTalks, UpdateWithSortItemsTalks
     * sorts with defaultTalksComparator, NewPageTalks merges in place. Non-talks variants fall
     * into the else branch and give an empty list.
     */
    private fun applyFilterUpdateTalks(update: InboxFilterUpdate): List<TalksNotification> {
        return when (update) {
            is InboxFilterUpdate.Empty -> {
                emptyList()
            }

            is InboxFilterUpdate.UpdateItemsTalks -> {
                filteredItemsTalks.set(update.itemsMap)
                update.itemsMap.values.toList()
            }

            is InboxFilterUpdate.UpdateWithSortItemsTalks -> {
                update.itemsMap.values.toList()
                    .sortedWith(defaultTalksComparator())
            }

            is InboxFilterUpdate.NewPageTalks -> {
                val currentItems = filteredItemsTalks.get()
                if (currentItems is MutableMap) {
                    currentItems.putAll(update.itemsMap)
                }
                currentItems.values.toList()
            }

            else -> {
                emptyList()
            }
        }
    }

    /**
     * Same rules as applyFilterUpdate, applied to filteredItemsTeamChats.
     */
    private fun applyFilterUpdateTeamChats(update: InboxFilterUpdate): List<InboxNotification> {
        return when (update) {
            is InboxFilterUpdate.Empty -> {
                emptyList()
            }

            is InboxFilterUpdate.UpdateItems -> {
                filteredItemsTeamChats.set(update.itemsMap)
                update.itemsMap.values.toList()
            }

            is InboxFilterUpdate.UpdateWithSortItems -> {
                update.itemsMap.values.toList()
                    .sortedWith(defaultNotificationsComparator())
            }

            is InboxFilterUpdate.NewPage -> {
                val currentItems = filteredItemsTeamChats.get()
                if (currentItems is MutableMap) {
                    currentItems.putAll(update.itemsMap)
                }
                currentItems.values.toList()
            }

            else -> {
                emptyList()
            }
        }
    }

    /**
     * Deletes from the map passed in, which is the stored feed map chosen in applySocketPage, so
     * the removal is visible at once to later NewPage merges. An all payload empties the map;
     * otherwise each id is removed, and ids not present change nothing.
     */
    private fun applySocketDelete(
        ids: List<String>,
        socketPayload: SocketPayload,
        map: MutableMap<String, InboxNotification>
    ): e<Unit> {
        return e.U(map)
            .X { inboxMap ->
                if (socketPayload.isAll()) {
                    inboxMap.clear()
                    // The count is reset to 0 only on the all path; single-id deletes leave it as
                    // it was.
                    filterWrapperService.updateCount(0)
                } else {
                    for (id in ids) {
                        inboxMap.remove(id)
                    }
                }

                // The edited map is then pushed as UpdateItems, which stores it again as the feed
                // map and turns it into the new list.
                sendNotificationsToRightListener(inboxMap, socketPayload)
            }
    }

    /**
     * Applies a label (favorite) change to the given feed map. The new-inbox path works from the
     * items carried in the payload; the old-inbox path edits only known entries and fetches the
     * rest by id.
     */
    private fun applySocketFavorite(
        ids: List<String>,
        socketPayload: SocketPayload,
        map: MutableMap<String, InboxNotification>,
        filterFieldsMap: Map<String, FilterField<Any>>
    ): e<Unit> {
        return e.U(map)
            .X { inboxMap ->
                val isFavorite = socketPayload.isFavorite()
                // True when the filter has a "label" or "favorites" key, or when the task statuses
                // base filter holds a filtered item with code filter[label] and value "true";
                // unfavorited items then leave the list.
                val isFilterByFavorites = checkFiltered(
                    filterFieldsMap,
                    arrayOf("label", "favorites"),
                    ResourceUtils.getString(R.string.task_statuses),
                    "filter[label]",
                    true.toString()
                )

                if (helper.isNewInboxEnabled()) {
                    // Ids with no matching item in the payload are skipped. A shown item that is
                    // unfavorited under a favorites filter is removed; in every other case the
                    // payload item, with label set to isFavorite, replaces or adds the entry.
                    val socketItemsByIds = socketPayload.items()?.associateBy { it.id } ?: mapOf()
                    for (id in ids) {
                        socketItemsByIds[id]?.apply {
                            val contain = inboxMap.containsKey(this.id)
                            if (contain && isFilterByFavorites && !isFavorite) {
                                inboxMap.remove(this.id)
                            } else {
                                label = isFavorite
                                inboxMap[this.id] = this
                            }
                        }
                    }
                } else {
                    // Old-inbox path: known ids are removed (favorites filter and unfavorite) or
                    // relabelled, with continue skipping the label write after removal; unknown
                    // ids are gathered for one callMessagesByIds request.
                    val idsToCall = mutableListOf<String>()
                    for (id in ids) {
                        if (inboxMap.containsKey(id)) {
                            if (isFilterByFavorites && !isFavorite) {
                                inboxMap.remove(id)
                                continue
                            }
                            inboxMap[id]?.label = isFavorite
                        } else {
                            idsToCall.add(id)
                        }
                    }

                    // No request is made when every id was already in the map.
                    if (idsToCall.isNotEmpty()) {
                        restRepository.callMessagesByIds(idsToCall)
                    }
                }

                sendNotificationsToRightListener(inboxMap, socketPayload)
            }
    }

    /**
     * Routes one socket payload to the right feed map and handler. The map is cast to MutableMap
     * because every handler edits it in place. "label", "read" and "delete" actions go to their
     * handlers; any other action is treated as new or changed items and merged under the current
     * filter's rules.
     */
    fun applySocketPage(
        socketPayload: SocketPayload,
        filter: FiltersContainer
    ): e<Any> = e.U(socketPayload)
        .F0 { payload ->
            val ids = payload.ids() ?: emptyList()
            val currentFilter = filter.getCurrentFilter()
            // The checks run in order and the first true flag wins: a payload flagged both team
            // chats and notifications edits the team-chats map; a payload with none of these flags
            // edits the inbox map.
            val map = when {
                socketPayload.isTeamChats() -> filteredItemsTeamChats.get()
                socketPayload.isNotifications() -> filteredItemsNotifications.get()
                socketPayload.isNotificationsCenter() -> filteredItemsNotificationsCenter.get()
                else -> filteredItems.get()
            } as MutableMap<String, InboxNotification>

            // Filter fields keyed by filter code; the handlers test keys such as "unread_only",
            // "favorites" and "label" here.
            val filterFieldsMap = currentFilter.getFilterFieldsMap()

            when (payload.action()) {
                "label" -> {
                    applySocketFavorite(ids, socketPayload, map, filterFieldsMap)
                }

                "read" -> {
                    applySocketRead(ids, socketPayload, map, filterFieldsMap)
                }

                "delete" -> {
                    applySocketDelete(ids, socketPayload, map)
                }

                else -> {
                    // For any other action, each payload item gets the current account id and an
                    // icon from the users taken from usersLazyObservable before it is merged.
                    usersManager.usersLazyObservable
                        .H0(1)
                        .X { users ->
                            socketPayload.items()?.forEach {
                                it.setAccountId(
                                    domainManager.getAccountId())
                                usersManager.mapIcon(users, it)
                            }
                            // A payload without items gives an empty list, so nothing is merged,
                            // but the map is still pushed below.
                            socketPayload.items() ?: arrayListOf()
                        }
                        .l { socketItems ->
                            for (item in socketItems) {
                                val itemId = item.id
                                // An item already in the map with label true keeps that label, so
                                // a refreshed copy from the socket does not drop a favorite.
                                val existedItem = map[itemId]
                                if (existedItem != null && existedItem.label) {
                                    item.label = true
                                }

                                // Filter keys are checked in order: unread_only admits only unread
                                // items, then favorites or label admits only labelled items, else
                                // every item is stored. With both unread_only and favorites set, a
                                // read favorite is not added. Items that fail the check are not
                                // removed, so an existing entry keeps its earlier copy.
                                if (filterFieldsMap.containsKey("unread_only")) {
                                    if (item.isRead.not()) {
                                        map[itemId] = item
                                    }
                                } else if (filterFieldsMap.containsKey("favorites") ||
                                    filterFieldsMap.containsKey("label")
                                ) {
                                    if (item.label) {
                                        map[itemId] = item
                                    }
                                } else {
                                    map[itemId] = item
                                }
                            }
                            // The pushed map goes to the listener chosen by
                            // sendNotificationsToRightListener, and e.U(true) is the value handed
                            // back for this payload.
                            sendNotificationsToRightListener(map, socketPayload)
                            e.U(true)
                        }
                }
            }
        }

    /**
     * Marks items read in the given feed map. An all payload empties the map, resets the count to
     * 0 and pushes at once; otherwise unread-filtered feeds drop the read items and other feeds
     * flag them.
     */
    private fun applySocketRead(
        ids: List<String>,
        socketPayload: SocketPayload,
        map: MutableMap<String, InboxNotification>,
        filterFieldsMap: Map<String, FilterField<Any>>
    ): e<Unit> {
        return e.U(map)
            .X { inboxMap ->
                if (socketPayload.isAll()) {
                    inboxMap.clear()
                    filterWrapperService.updateCount(0)
                    sendNotificationsToRightListener(inboxMap, socketPayload)
                } else {
                    // True when the filter has "unread_only", or when the task statuses base
                    // filter holds a filtered item with code filter[is_read] and value "false".
                    val isFilterByUnread = checkFiltered(
                        filterFieldsMap,
                        arrayOf("unread_only"),
                        ResourceUtils.getString(R.string.task_statuses),
                        "filter[is_read]",
                        false.toString()
                    )
                    // New-inbox path: only ids that also have an item in the payload are handled.
                    // A shown item under the unread filter is removed; otherwise the existing
                    // entry, if any, gets isRead = true, and absent entries are not inserted.
                    if (helper.isNewInboxEnabled()) {
                        val socketItemsByIds = socketPayload.items()?.associateBy { it.id } ?: mapOf()
                        for (id in ids) {
                            socketItemsByIds[id]?.apply {
                                val contain = inboxMap.containsKey(this.id)
                                if (contain && isFilterByUnread) {
                                    inboxMap.remove(this.id)
                                } else {
                                    inboxMap[id]?.isRead = true
                                }
                            }
                        }
                    } else {
                        // Old-inbox path: known ids are removed under the unread filter or flagged
                        // read; unknown ids are collected and fetched by callMessagesByIds.
                        val idsToCall = mutableListOf<String>()
                        for (id in ids) {
                            if (inboxMap.containsKey(id)) {
                                if (isFilterByUnread) {
                                    inboxMap.remove(id)
                                } else {
                                    inboxMap[id]?.isRead = true
                                }
                            } else {
                                idsToCall.add(id)
                            }
                        }

                        if (idsToCall.isNotEmpty() && !helper.isNewInboxEnabled()) {
                            restRepository.callMessagesByIds(idsToCall)
                        }
                    }

                    sendNotificationsToRightListener(inboxMap, socketPayload)
                }
            }
    }

    /**
     * Talks delete: without the closed-status filter the talk is removed; with that filter active,
     * the socket copy is stored under its id instead. UpdateItemsTalks then stores the edited map
     * again as the talks map.
     */
    private fun applyTalksSocketDelete(
        notification: TalksNotification,
        map: MutableMap<String, TalksNotification>,
        filterFieldsMap: Map<String, FilterField<Any>>
    ): e<Unit> {
        return e.U(map).X { inboxMap ->
            val isFilterByClosed = checkTalksClosedFilter(filterFieldsMap)
            if (isFilterByClosed.not()) {
                inboxMap.remove(notification.getId())
            } else {
                inboxMap[notification.getId()] = notification
            }

            filterItemsListenerTalks.onNext(InboxFilterUpdate.UpdateItemsTalks(inboxMap))
        }
    }

    /**
     * Talks favorite: the socket copy always gets the new flag and replaces the stored entry, then
     * is removed if a favorites filter is active and the talk was unfavorited.
     */
    private fun applyTalksSocketFavorite(
        socketNotification: TalksNotification,
        map: MutableMap<String, TalksNotification>,
        filterFieldsMap: Map<String, FilterField<Any>>,
        isFavorite: Boolean
    ): e<Unit> {
        return e.U(map).X { inboxMap ->

            val isFilterByFavorites = checkFiltered(
                filterFieldsMap,
                arrayOf("favorites", "label"),
                ResourceUtils.getString(R.string.talks_conversation_header),
                "filter[is_starred][]",
                true.toString()
            )
            val id = socketNotification.getId()
            socketNotification.setFavorite(isFavorite)
            inboxMap[id] = socketNotification

            if (isFilterByFavorites && !isFavorite) {
                inboxMap.remove(id)
            }

            filterItemsListenerTalks.onNext(InboxFilterUpdate.UpdateItemsTalks(inboxMap))
        }
    }

    /**
     * Routes one talks socket event by getSocketType(): 131 and 132 call applyTalksSocketFavorite
     * with true and false, 125 and 126 call applyTalksSocketRead with true and false, 120 calls
     * applyTalksSocketDelete. Every other type is treated as a new or changed talk and merged
     * under the current filter.
     */
    fun applyTalksSocketPage(
        talksNotification: TalksNotification,
        filter: FiltersContainer
    ): e<Any> {
        return e.U(talksNotification)
            .F0 { notification ->
                val currentFilter = filter.getCurrentFilter()
                // The stored talks map is cast to MutableMap so the handlers can edit it in place.
                val map = filteredItemsTalks.get() as MutableMap<String, TalksNotification>

                val filterFieldsMap = currentFilter.getFilterFieldsMap()
                when (notification.getSocketType()) {
                    131 -> applyTalksSocketFavorite(
                        notification,
                        map,
                        filterFieldsMap,
                        true
                    )

                    132 -> applyTalksSocketFavorite(
                        notification,
                        map,
                        filterFieldsMap,
                        false
                    )

                    125 -> applyTalksSocketRead(
                        notification,
                        map,
                        filterFieldsMap,
                        true
                    )

                    126 -> applyTalksSocketRead(
                        notification,
                        map,
                        filterFieldsMap,
                        false
                    )

                    120 -> applyTalksSocketDelete(
                        notification,
                        map,
                        filterFieldsMap
                    )

                    else -> {
                        // A talk is merged only when the closed-status filter is active or its
                        // status is not "closed". A closed talk without that filter gets e.U(true)
                        // and no push.
                        val isClosed = checkTalksClosedFilter(filterFieldsMap)

                        if (isClosed || notification.getStatus() != "closed") {
                            e.U(notification)
                                .X {
                                    it.setAccountId(
                                        domainManager.getAccountId())
                                    it
                                }
                                .l { talk ->
                                    val inboxTalks = filteredItemsTalks.get() as MutableMap<String, TalksNotification>
                                    val id = talk.getId()
                                    val existedTalk = inboxTalks[id]
                                    // An existing favorite keeps its flag when a fresh copy of the
                                    // talk arrives.
                                    if (existedTalk != null && existedTalk.isFavorite()) {
                                        talk.setFavorite(true)
                                    }

                                    // Gathers filter fields whose urlCode is filter[source_id][];
                                    // only the first one found is consulted below.
                                    val s = mutableListOf<FilterField<Any>>()
                                    for (filterField in filterFieldsMap.values) {
                                        if (filterField.urlCode == "filter[source_id][]") {
                                            s.add(filterField)
                                        }
                                    }

                                    // Keys are checked in order: not_answered admits unread talks
                                    // only, favorites admits favorites only, a source filter
                                    // admits the talk when any selected source value equals
                                    // getSourceId(), and with none of these every talk is stored.
                                    // A talk failing its check is left out, and an existing entry
                                    // keeps its old copy.
                                    if (filterFieldsMap.containsKey("not_answered")) {
                                        if (talk.isRead().not()) {
                                            inboxTalks[id] = talk
                                        }
                                    } else if (filterFieldsMap.containsKey("favorites")) {
                                        if (talk.isFavorite()) {
                                            inboxTalks[id] = talk
                                        }
                                    } else if (s.isNotEmpty()) {
                                        // The source field's value is cast to a collection of
                                        // DashboardItem; each selected item is compared with the
                                        // talk's source id.
                                        val sourceList =
                                            s.first().value as MutableCollection<DashboardItem>
                                        for (it in sourceList) {
                                            if (it.isSelected() && it.value == talk.getSourceId()) {
                                                inboxTalks[id] = talk
                                            }
                                        }
                                    } else {
                                        inboxTalks[id] = talk
                                    }
                                    // UpdateWithSortItemsTalks only sorts in
                                    // applyFilterUpdateTalks; the map was already edited in place,
                                    // so no extra store is needed.
                                    filterItemsListenerTalks.onNext(InboxFilterUpdate.UpdateWithSortItemsTalks(inboxTalks))
                                    e.U(true)
                                }
                        } else {
                            e.U(true)
                        }
                    }
                }
            }
    }

    /**
     * Talks read change: the socket copy gets isRead and replaces the stored entry, then is
     * removed when an unread filter is active and the talk became read; a talk marked unread
     * stays.
     */
    private fun applyTalksSocketRead(
        socketNotification: TalksNotification,
        map: MutableMap<String, TalksNotification>,
        filterFieldsMap: Map<String, FilterField<Any>>,
        isRead: Boolean
    ): e<Unit> {
        return e.U(map).X { inboxMap ->
            val id = socketNotification.getId()
            // True with a "not_answered" key, or a filtered item with code filter[is_read] and
            // value "true" under the task statuses base filter.
            val isFilterByUnread = checkFiltered(
                filterFieldsMap,
                arrayOf("not_answered"),
                ResourceUtils.getString(R.string.task_statuses),
                "filter[is_read]",
                true.toString()
            )

            socketNotification.setRead(isRead)
            inboxMap[id] = socketNotification

            if (isFilterByUnread && isRead) {
                inboxMap.remove(id)
            }

            filterItemsListenerTalks.onNext(InboxFilterUpdate.UpdateItemsTalks(inboxMap))
        }
    }

    /**
     * Tells whether a filter is active. Any sub-filter key found in the map gives true at once;
     * otherwise the base filter named by babFilterLabel is read as a DashboardItem list, and the
     * first item whose code and value match decides through isFiltered(). A missing label or no
     * match gives false.
     */
    private fun checkFiltered(
        filterFieldsMap: Map<String, FilterField<Any>>,
        subFilters: Array<String>,
        babFilterLabel: String,
        babFilterSubCode: String,
        babFilterSubCodeValue: String
    ): Boolean {

        // sub filters check
        for (filter in subFilters) {
            if (filterFieldsMap.containsKey(filter)) {
                return true
            }
        }

        // base filters check
        return filterFieldsMap[babFilterLabel]?.let { filterField ->
            val field = filterField.value as List<DashboardItem>

            field.forEach { item ->
                if (item.code() == babFilterSubCode &&
                    item.value == babFilterSubCodeValue
                ) return@let item.isFiltered()
            }
            // Reached when no item matches, so a base filter present without the matching code and
            // value counts as not filtered.
            false
        } ?: false
    }

    /**
     * Closed-status check for talks: a filtered item with code filter[status][] and value "closed"
     * under the talks conversation header base filter.
     */
    private fun checkTalksClosedFilter(filterFieldsMap: Map<String, FilterField<Any>>) =
        checkFiltered(
            filterFieldsMap,
            arrayOf(""),
            ResourceUtils.getString(R.string.talks_conversation_header),
            "filter[status][]",
            "closed"
        )

    /**
     * Joins the domain URL and the next link. The regex ".$" drops the URL's last character,
     * whatever it is: "host/" with "/api/p2" gives "host/api/p2".
     */
    private fun getInboxNextPage(nextPageUrl: String) = this.restRepository.getInboxNextPage(
        domainManager.getUrl()
            .replace(".$".toRegex(), "") + nextPageUrl
    )

    /**
     * Same joining as getInboxNextPage, sent to the notifications next-page request.
     */
    private fun getInboxNextPageNotifications(nextPageUrl: String) =
        this.restRepository.getNotificationsNextPage(
            domainManager.getUrl()
                .replace(".$".toRegex(), "") + nextPageUrl
        )

    /**
     * Same joining as getInboxNextPage, sent to the notifications center next-page request.
     */
    private fun getInboxNextPageNotificationsCenter(nextPageUrl: String) =
        this.restRepository.getNotificationsCenterNextPage(
            domainManager.getUrl()
                .replace(".$".toRegex(), "") + nextPageUrl
        )

    /**
     * Same joining as getInboxNextPage, sent to the team chats next-page request.
     */
    private fun getInboxNextPageTeamChats(nextPageUrl: String) =
        this.restRepository.getTeamChatsNextPage(
            domainManager.getUrl()
                .replace(".$".toRegex(), "") + nextPageUrl
        )

    /**
     * Reads the inbox listener: Empty is rejected by the predicate, 100 milliseconds go to o, and
     * each update becomes a list through applyFilterUpdate. EmptyResultException becomes an empty
     * list; other errors go to e.G.
     */
    private fun getNotificationList(): e<List<InboxNotification>> =
        filterItemsListener.H { it != InboxFilterUpdate.Empty }
            .o(100, TimeUnit.MILLISECONDS)
            .X { applyFilterUpdate(it) }
            .l0 { throwable ->
                if (throwable is EmptyResultException) {
                    e.U(emptyList())
                } else {
                    e.G(throwable)
                }
            }

    /**
     * Notifications counterpart of getNotificationList, reading its own listener through
     * applyFilterUpdateNotifications.
     */
    private fun getNotificationListNotifications(): e<List<InboxNotification>> =
        filterItemsListenerNotifications.H { it != InboxFilterUpdate.Empty }
            .o(100, TimeUnit.MILLISECONDS)
            .X { applyFilterUpdateNotifications(it) }
            .l0 { throwable ->
                if (throwable is EmptyResultException) {
                    e.U(emptyList())
                } else {
                    e.G(throwable)
                }
            }

    /**
     * Notifications center counterpart of getNotificationList, through
     * applyFilterUpdateNotificationsCenter.
     */
    private fun getNotificationListNotificationsCenter(): e<List<InboxNotification>> =
        filterItemsListenerNotificationsCenter.H { it != InboxFilterUpdate.Empty }
            .o(100, TimeUnit.MILLISECONDS)
            .X { applyFilterUpdateNotificationsCenter(it) }
            .l0 { throwable ->
                if (throwable is EmptyResultException) {
                    e.U(emptyList())
                } else {
                    e.G(throwable)
                }
            }

    /**
     * Pairs the users from usersLazyObservable with a page response and maps each response item's
     * icon. It then records the next link, stamps the account id on the embedded items and pushes
     * them as NewPage, so paging merges into the inbox map.
     */
    private fun getNotificationListObservable(
        observable: e<TalksBadgeResponse>
    ): e<List<InboxNotification>> {
        return e.e(
            usersManager.usersLazyObservable
                .H0(1),
            observable
        ) { map, inboxResponse ->
            for (item in inboxResponse.items) {
                usersManager.mapIcon(map, item)
            }
            inboxResponse
        }.F0 { response ->
            nextPageURL = response.getLinks().getNext() ?: ""
            val items =
                response.getEmbedded().getItems()
            val accountId = domainManager.getAccountId()
            for (item in items) {
                item.setAccountId(accountId)
            }
            filterItemsListener.onNext(InboxFilterUpdate.NewPage(items.associateBy { it.id }))
            e.U(items)
        }
    }

    /**
     * Notifications paging works like the inbox path but maps no user icons; it records
     * nextPageURLNotifications and pushes NewPage to the notifications listener.
     */
    private fun getNotificationListObservableNotifications(
        observable: e<TalksBadgeResponse>
    ): e<List<InboxNotification>> {
        return observable.F0 { response ->
            nextPageURLNotifications = response.getLinks().getNext() ?: ""
            val items =
                response.getEmbedded().getItems()
            val accountId = domainManager.getAccountId()
            for (item in items) {
                item.setAccountId(accountId)
            }
            filterItemsListenerNotifications.onNext(InboxFilterUpdate.NewPage(items.associateBy { it.id }))
            e.U(items)
        }
    }

    /**
     * Notifications center paging, with user icons, its own next link and NewPage on its own
     * listener.
     */
    private fun getNotificationListObservableNotificationsCenter(
        observable: e<TalksBadgeResponse>
    ): e<List<InboxNotification>> {
        return e.e(
            usersManager.usersLazyObservable
                .H0(1),
            observable
        ) { map, inboxResponse ->
            for (item in inboxResponse.items) {
                usersManager.mapIcon(map, item)
            }
            inboxResponse
        }.F0 { response ->
            nextPageURLNotificationsCenter = response.getLinks().getNext() ?: ""
            val items =
                response.getEmbedded().getItems()
            val accountId = domainManager.getAccountId()
            for (item in items) {
                item.setAccountId(accountId)
            }
            filterItemsListenerNotificationsCenter.onNext(InboxFilterUpdate.NewPage(items.associateBy { it.id }))
            e.U(items)
        }
    }

    /**
     * Talks paging: no icon mapping; the embedded talks are keyed by getId() and pushed as
     * NewPageTalks after the next link is stored.
     */
    private fun getNotificationListObservableTalks(
        observable: e<TalksResponse>
    ): e<List<TalksNotification>> {
        return observable.X { response ->
            // the mapped list is not used; the response passes through unchanged
            response.notification.map { it.mapWithDomain(domainManager) }
            response
        }.F0 { response ->
            nextPageURLTalks = response.getLinks().getNext() ?: ""
            val items = response.getEmbedded().getTalks()
            val accountId = domainManager.getAccountId()
            for (item in items) {
                item.setAccountId(accountId)
            }
            filterItemsListenerTalks.onNext(InboxFilterUpdate.NewPageTalks(items.associateBy { it.getId() }))
            e.U(items)
        }
    }

    /**
     * Team chats paging, with user icons, nextPageURLTeamChats and NewPage on the team-chat
     * listener.
     */
    private fun getNotificationListObservableTeamChats(
        observable: e<TalksBadgeResponse>
    ): e<List<InboxNotification>> {
        return e.e(
            usersManager.usersLazyObservable
                .H0(1),
            observable
        ) { map, inboxResponse ->
            for (item in inboxResponse.items) {
                usersManager.mapIcon(map, item)
            }
            inboxResponse
        }.F0 { response ->
            nextPageURLTeamChats = response.getLinks().getNext() ?: ""
            val items =
                response.getEmbedded().getItems()
            val accountId = domainManager.getAccountId()
            for (item in items) {
                item.setAccountId(accountId)
            }
            filterItemsListenerTeamChats.onNext(InboxFilterUpdate.NewPage(items.associateBy { it.id }))
            e.U(items)
        }
    }

    /**
     * Talks counterpart of getNotificationList, through applyFilterUpdateTalks.
     */
    private fun getNotificationListTalks(): e<List<TalksNotification>> =
        filterItemsListenerTalks.H { it != InboxFilterUpdate.Empty }
            .o(100, TimeUnit.MILLISECONDS)
            .X { applyFilterUpdateTalks(it) }
            .l0 { throwable ->
                if (throwable is EmptyResultException) {
                    e.U(emptyList())
                } else {
                    e.G(throwable)
                }
            }

    /**
     * Team chats counterpart of getNotificationList, through applyFilterUpdateTeamChats.
     */
    private fun getNotificationListTeamChats(): e<List<InboxNotification>> =
        filterItemsListenerTeamChats.H { it != InboxFilterUpdate.Empty }
            .o(100, TimeUnit.MILLISECONDS)
            .X { applyFilterUpdateTeamChats(it) }
            .l0 { throwable ->
                if (throwable is EmptyResultException) {
                    e.U(emptyList())
                } else {
                    e.G(throwable)
                }
            }

    /**
     * Builds the inbox list chain on top of domainManager.observeAccountId(). It pairs a non-empty
     * users list with the transformed inbox list, calls mapItems with both, and returns sortItems'
     * result under the wrapper's filters container.
     */
    fun getNotificationObservable(filterWrapper: InboxFilterWrapper): e<List<InboxNotification>> {
        return domainManager.observeAccountId()
            .F0 {
                e.e(
                    usersManager.usersListener
                        .H { it.isNotEmpty() }
                        .M0(1, TimeUnit.SECONDS),
                    getNotificationList()
                        .i(inboxItemsUtils.mapTransformer())
                ) { users, entities ->
                    inboxItemsUtils.mapItems(entities, users)
                    inboxItemsUtils.sortItems(filterWrapper.filtersContainer(), entities)
                }
            }
    }

    /**
     * The notifications list is not paired with users; it goes through mapTransformer and then
     * sortItems only.
     */
    fun getNotificationObservableNotifications(filterWrapper: InboxFilterWrapper): e<List<InboxNotification>> {
        return domainManager.observeAccountId()
            .F0 {
                getNotificationListNotifications()
                    .i(inboxItemsUtils.mapTransformer())
                    .X {
                        inboxItemsUtils.sortItems(filterWrapper.filtersContainer(), it)
                    }
            }
    }

    /**
     * Same pairing with users as getNotificationObservable, reading the notifications center list.
     */
    fun getNotificationObservableNotificationsCenter(filterWrapper: InboxFilterWrapper): e<List<InboxNotification>> {
        return domainManager.observeAccountId()
            .F0 {
                e.e(
                    usersManager.usersListener
                        .H { it.isNotEmpty() }
                        .M0(1, TimeUnit.SECONDS),
                    getNotificationListNotificationsCenter()
                        .i(inboxItemsUtils.mapTransformer())
                ) { users, entities ->
                    inboxItemsUtils.mapItems(entities, users)
                    inboxItemsUtils.sortItems(filterWrapper.filtersContainer(), entities)
                }
            }
    }

    /**
     * Talks use mapTalksTransformer and sortTalks instead of the inbox helpers, and are not paired
     * with users.
     */
    fun getNotificationObservableTalks(filterWrapper: InboxFilterWrapper): e<List<TalksNotification>> {
        return domainManager.observeAccountId()
            .F0 {
                getNotificationListTalks()
                    .i(inboxItemsUtils.mapTalksTransformer())
                    .X {
                        inboxItemsUtils.sortTalks(filterWrapper.filtersContainer(), it)
                    }
            }
    }

    /**
     * Same pairing with users as getNotificationObservable, reading the team chats list.
     */
    fun getNotificationObservableTeamChats(filterWrapper: InboxFilterWrapper): e<List<InboxNotification>> {
        return domainManager.observeAccountId()
            .F0 {
                e.e(
                    usersManager.usersListener
                        .H { it.isNotEmpty() }
                        .M0(1, TimeUnit.SECONDS),
                    getNotificationListTeamChats()
                        .i(inboxItemsUtils.mapTransformer())
                ) { users, entities ->
                    inboxItemsUtils.mapItems(entities, users)
                    inboxItemsUtils.sortItems(filterWrapper.filtersContainer(), entities)
                }
            }
    }

    /**
     * Chooses where a socket-edited map goes. With the new inbox on, it is pushed to every feed
     * whose flag the payload sets, possibly several or none; with it off, it always goes to the
     * inbox listener. The receiving feed stores this same map instance through UpdateItems.
     */
    private fun sendNotificationsToRightListener(
        inboxMap: MutableMap<String, InboxNotification>,
        socketPayload: SocketPayload
    ) {
        if (helper.isNewInboxEnabled()) {
            if (socketPayload.isNotifications()) {
                filterItemsListenerNotifications.onNext(InboxFilterUpdate.UpdateItems(inboxMap))
            }
            if (socketPayload.isTeamChats()) {
                filterItemsListenerTeamChats.onNext(InboxFilterUpdate.UpdateItems(inboxMap))
            }
            if (socketPayload.isNotificationsCenter()) {
                filterItemsListenerNotificationsCenter.onNext(
                    InboxFilterUpdate.UpdateItems(
                        inboxMap
                    )
                )
            }
        } else {
            filterItemsListener.onNext(InboxFilterUpdate.UpdateItems(inboxMap))
        }
    }

    /**
     * Loads one inbox page. Page 0 resets the link and requests the first page with a query built
     * from the current filter and sort map; other pages follow nextPageURL. Success gives
     * STATUS_OK, while errors pass through the reAuth transformer, are logged and are mapped by
     * onNextPageError.
     */
    fun getNextPage(filterWrapper: InboxFilterWrapper): e<InboxUpdateEvent> {
        val page = filterWrapper.page
        if (page == 0) {
            nextPageURL = "first_page"
        }
        val isFirstPage = page == 0

        // Because page 0 has just set the link to "first_page", a first-page request always
        // proceeds; later pages stop once a response left the link blank.
        return if (!nextPageURL.isBlank()) {
            val observable =
                if (isFirstPage) {
                    val filtersContainer = filterWrapper.filtersContainer()
                    val query = LeadsQuery()
                    query.setFilter(filtersContainer.getCurrentFilter())
                    query.setSortModelMap(filtersContainer.getSortModelMap())
                    getInboxFirstPage(query)
                } else {
                    getInboxNextPage(
                        nextPageURL
                    )
                }

            // The loaded items reach callers through the listener; this chain only reports the
            // status.
            getNotificationListObservable(observable).X { InboxUpdateEvent.STATUS_OK }
                .i(RxTransformers.reAuth(loginInteractor))
                .A { Logger.logError(it) }
                .l0 { throwable -> onNextPageError(isFirstPage, throwable) }
        } else {
            e.U(InboxUpdateEvent.NO_CONTENT)
        }
    }

    /**
     * Notifications paging, with the same page-0 reset, blank-link stop and error mapping as
     * getNextPage.
     */
    fun getNextPageNotifications(filterWrapper: InboxFilterWrapper): e<InboxUpdateEvent> {
        val page = filterWrapper.page
        if (page == 0) {
            nextPageURLNotifications = "first_page"
        }
        val isFirstPage = page == 0

        return if (!nextPageURLNotifications.isBlank()) {
            val observable =
                if (isFirstPage) {
                    val filtersContainer = filterWrapper.filtersContainer()
                    val query = LeadsQuery()
                    query.setFilter(filtersContainer.getCurrentFilter())
                    query.setSortModelMap(filtersContainer.getSortModelMap())
                    getInboxFirstPageNotifications(query)
                } else {
                    getInboxNextPageNotifications(
                        nextPageURLNotifications
                    )
                }

            getNotificationListObservableNotifications(observable)
                .X { InboxUpdateEvent.STATUS_OK }
                .i(RxTransformers.reAuth(loginInteractor))
                .A { Logger.logError(it) }
                .l0 { throwable -> onNextPageNotificationsError(isFirstPage, throwable) }
        } else {
            e.U(InboxUpdateEvent.NO_CONTENT)
        }
    }

    /**
     * Notifications center paging, with the same rules as getNextPage.
     */
    fun getNextPageNotificationsCenter(filterWrapper: InboxFilterWrapper): e<InboxUpdateEvent> {
        val page = filterWrapper.page
        if (page == 0) {
            nextPageURLNotificationsCenter = "first_page"
        }
        val isFirstPage = page == 0

        return if (!nextPageURLNotificationsCenter.isBlank()) {
            val observable =
                if (isFirstPage) {
                    val filtersContainer = filterWrapper.filtersContainer()
                    val query = LeadsQuery()
                    query.setFilter(filtersContainer.getCurrentFilter())
                    query.setSortModelMap(filtersContainer.getSortModelMap())
                    getInboxFirstPageNotificationsCenter(query)
                } else {
                    getInboxNextPageNotificationsCenter(
                        nextPageURLNotificationsCenter
                    )
                }

            getNotificationListObservableNotificationsCenter(observable)
                .X { InboxUpdateEvent.STATUS_OK }
                .i(RxTransformers.reAuth(loginInteractor))
                .A { Logger.logError(it) }
                .l0 { throwable -> onNextPageNotificationsCenterError(isFirstPage, throwable) }
        } else {
            e.U(InboxUpdateEvent.NO_CONTENT)
        }
    }

    /**
     * Talks paging, with the same rules; later pages use the link as given, with no domain prefix.
     */
    fun getNextPageTalks(filterWrapper: InboxFilterWrapper): e<InboxUpdateEvent> {
        val page = filterWrapper.page
        if (page == 0) {
            nextPageURLTalks = "first_page"
        }
        val isFirstPage = page == 0

        return if (!nextPageURLTalks.isBlank()) {
            val observable =
                if (isFirstPage) {
                    val filtersContainer = filterWrapper.filtersContainer()
                    val query = LeadsQuery()
                    query.setFilter(filtersContainer.getCurrentFilter())
                    query.setSortModelMap(filtersContainer.getSortModelMap())
                    getInboxFirstPageTalks(query)
                } else {
                    getInboxNextPageTalks(
                        nextPageURLTalks
                    )
                }

            getNotificationListObservableTalks(observable).X { InboxUpdateEvent.STATUS_OK }
                .i(RxTransformers.reAuth(loginInteractor))
                .A { Logger.logError(it) }
                .l0 { throwable -> onNextPageTalksError(isFirstPage, throwable) }
        } else {
            e.U(InboxUpdateEvent.NO_CONTENT)
        }
    }

    /**
     * Team chats paging, with the same rules as getNextPage.
     */
    fun getNextPageTeamChats(filterWrapper: InboxFilterWrapper): e<InboxUpdateEvent> {
        val page = filterWrapper.page
        if (page == 0) {
            nextPageURLTeamChats = "first_page"
        }
        val isFirstPage = page == 0

        return if (!nextPageURLTeamChats.isBlank()) {
            val observable =
                if (isFirstPage) {
                    val filtersContainer = filterWrapper.filtersContainer()
                    val query = LeadsQuery()
                    query.setFilter(filtersContainer.getCurrentFilter())
                    query.setSortModelMap(filtersContainer.getSortModelMap())
                    getInboxFirstPageTeamChats(query)
                } else {
                    getInboxNextPageTeamChats(
                        nextPageURLTeamChats
                    )
                }

            getNotificationListObservableTeamChats(observable)
                .X { InboxUpdateEvent.STATUS_OK }
                .i(RxTransformers.reAuth(loginInteractor))
                .A { Logger.logError(it) }
                .l0 { throwable -> onNextPageTeamChatsError(isFirstPage, throwable) }
        } else {
            e.U(InboxUpdateEvent.NO_CONTENT)
        }
    }

    /**
     * Clears the feed named by type, or all five for "ALL", by setting a fresh mutable map and
     * pushing Empty. Empty is rejected by the getNotificationList* predicates, so reset itself
     * yields no list. Any other type string clears nothing but is still logged. Next-page links
     * are untouched and reset only when page 0 is requested.
     */
    fun reset(type: String) {
        if (type == "ALL" || type == "TALKS") {
            this.filteredItemsTalks.set(mutableMapOf())
            filterItemsListenerTalks.onNext(InboxFilterUpdate.Empty)
        }

        if (type == "ALL" ||
            type == "TEAM_CHATS"
        ) {
            this.filteredItemsTeamChats.set(mutableMapOf())
            filterItemsListenerTeamChats.onNext(InboxFilterUpdate.Empty)
        }

        if (type == "ALL" ||
            type == "NOTIFICATIONS_CENTER"
        ) {
            this.filteredItemsNotificationsCenter.set(mutableMapOf())
            filterItemsListenerNotificationsCenter.onNext(InboxFilterUpdate.Empty)
        }

        if (type == "ALL" ||
            type == "NOTIFICATIONS"
        ) {
            this.filteredItemsNotifications.set(mutableMapOf())
            filterItemsListenerNotifications.onNext(InboxFilterUpdate.Empty)
        }

        if (type == "ALL" || type == "INBOX") {
            this.filteredItems.set(mutableMapOf())
            filterItemsListener.onNext(InboxFilterUpdate.Empty)
        }

        DimensionUtils2.log(
            this,
            "$type: INBOX FILTERED NOTIFICATIONS RESET"
        )
    }

    /**
     * Newest first: o2.time - o1.time is positive when o2 is newer, placing o2 ahead. With equal
     * times, titles sort descending, with a null title as "": "b" comes before "a".
     */
    private fun defaultNotificationsComparator() =
        Comparator<InboxNotification> { o1, o2 ->
            var compare = (o2.time - o1.time).toInt()
            if (compare == 0) {
                compare = (o2.body?.title ?: "").compareTo(o1.body?.title ?: "")
            }
            return@Comparator compare
        }

    /**
     * Newest first; equal times fall back to body text descending only when both bodies exist,
     * otherwise 0, and the stable sortedWith keeps those talks in input order.
     */
    private fun defaultTalksComparator() =
        Comparator<TalksNotification> { o1, o2 ->
            var compare = (o2.getTime() - o1.getTime()).toInt()
            if (compare == 0) {
                compare = if (o2.getBody() != null && o1.getBody() != null) {
                    o2.getBody()!!.getText().compareTo(o1.getBody()!!.getText())
                } else {
                    0
                }
            }
            return@Comparator compare
        }

    /**
     * Every first-page request asks for 25 items.
     */
    private fun getInboxFirstPage(query: LeadsQuery) =
        this.restRepository.getOldInboxFirstPage(query, 25)

    private fun getInboxFirstPageNotifications(query: LeadsQuery) =
        this.restRepository.getNotificationsFirstPage(query, 25)

    private fun getInboxFirstPageNotificationsCenter(query: LeadsQuery) =
        this.restRepository.getNotificationsCenterFirstPage(
            query,
            25
        )

    private fun getInboxFirstPageTalks(query: LeadsQuery) =
        this.restRepository.getTalksFirstPage(query, 25)

    private fun getInboxFirstPageTeamChats(query: LeadsQuery) =
        this.restRepository.getTeamChatsFirstPage(query, 25)

    private fun getInboxNextPageTalks(nextPageUrl: String) =
        this.restRepository.getTalksNextPage(nextPageUrl)

    /**
     * An empty result on the first page pushes UpdateItems with an empty map, which replaces the
     * stored inbox and empties the list; on later pages the loaded items are kept. Both cases
     * report NO_CONTENT, and other errors go to networkError.
     */
    private fun onNextPageError(
        isFirstPage: Boolean,
        throwable: Throwable
    ): e<InboxUpdateEvent> {
        return if (throwable is EmptyResultException) {
            if (isFirstPage) {
                filterItemsListener.onNext(InboxFilterUpdate.UpdateItems(mutableMapOf()))
            }
            e.U(InboxUpdateEvent.NO_CONTENT)
        } else {
            networkError(throwable)
        }
    }

    /**
     * Notifications counterpart of onNextPageError, clearing the notifications map on an empty
     * first page.
     */
    private fun onNextPageNotificationsError(
        isFirstPage: Boolean,
        throwable: Throwable
    ): e<InboxUpdateEvent> {
        return if (throwable is EmptyResultException) {
            if (isFirstPage) {
                filterItemsListenerNotifications.onNext(InboxFilterUpdate.UpdateItems(mutableMapOf()))
            }
            e.U(InboxUpdateEvent.NO_CONTENT)
        } else {
            networkError(throwable)
        }
    }

    /**
     * Notifications center counterpart of onNextPageError.
     */
    private fun onNextPageNotificationsCenterError(
        isFirstPage: Boolean,
        throwable: Throwable
    ): e<InboxUpdateEvent> {
        return if (throwable is EmptyResultException) {
            if (isFirstPage) {
                filterItemsListenerNotificationsCenter.onNext(InboxFilterUpdate.UpdateItems(mutableMapOf()))
            }
            e.U(InboxUpdateEvent.NO_CONTENT)
        } else {
            networkError(throwable)
        }
    }

    /**
     * Talks counterpart, clearing through UpdateItemsTalks so applyFilterUpdateTalks stores the
     * empty map.
     */
    private fun onNextPageTalksError(
        isFirstPage: Boolean,
        throwable: Throwable
    ): e<InboxUpdateEvent> {
        return if (throwable is EmptyResultException) {
            if (isFirstPage) {
                filterItemsListenerTalks.onNext(InboxFilterUpdate.UpdateItemsTalks(mutableMapOf()))
            }
            e.U(InboxUpdateEvent.NO_CONTENT)
        } else {
            networkError(throwable)
        }
    }

    /**
     * Team chats counterpart of onNextPageError.
     */
    private fun onNextPageTeamChatsError(
        isFirstPage: Boolean,
        throwable: Throwable
    ): e<InboxUpdateEvent> {
        return if (throwable is EmptyResultException) {
            if (isFirstPage) {
                filterItemsListenerTeamChats.onNext(InboxFilterUpdate.UpdateItems(mutableMapOf()))
            }
            e.U(InboxUpdateEvent.NO_CONTENT)
        } else {
            networkError(throwable)
        }
    }

    /**
     * Network failures give NO_CONTENT in offline mode and OFFLINE otherwise. HTTP errors of
     * either Retrofit HttpException type give NO_CONTENT, and any other throwable goes to e.G.
     */
    private fun networkError(throwable: Throwable): e<InboxUpdateEvent> {
        return if (NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
            if (helper.isOfflineMode()) {
                e.U(InboxUpdateEvent.NO_CONTENT)
            } else {
                e.U(InboxUpdateEvent.OFFLINE)
            }
        } else {
            if (throwable is HttpException ||
                throwable is retrofit2.HttpException
            ) {
                return e.U(InboxUpdateEvent.NO_CONTENT)
            }
            e.G(throwable)
        }
    }
}
