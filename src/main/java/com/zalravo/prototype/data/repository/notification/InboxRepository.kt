/*
 * Loads the inbox lists (notifications, notifications center, old inbox, team chats and talks)
 * page by page from the REST layer, writes each page into the local database store, and exposes
 * that store back as filtered, sorted observables. Each paged loader keeps its next-page link in a
 * mutable field: offset 0 resets it, every response overwrites it with the server's next link or
 * an empty string, and an empty link ends paging. Loaders report an InboxUpdateEvent status rather
 * than data, because the UI reads the items through the database observables. Those observables
 * restart on every account change through switchMap and combine database changes with the matching
 * filter stream from filterService; three of them also wait for the online-users map. Socket
 * payloads are applied straight to the database, and thin wrappers forward read, delete, favorite
 * and close actions to the REST or database layer, many through the reAuth transformer.
 */
package com.zalravo.prototype.data.repository.notification

import android.os.HandlerThread
import app.account.AccountEntityRepository
import common.api.ChatSourcesResponse
import common.api.FavoriteResponse
import common.api.InboxActionResponse
import common.api.NotificationReadBody
import app.inbox.presentation.PartnerContactData
import app.login.LoginInteractor
import app.errors.EmptyResultException
import app.badge.InboxUpdateEvent
import common.extensions.isChat
import common.extensions.isNotification
import common.extensions.mapWithDomain
import app.dashboard.filters.FilterService
import app.talks.model.InboxNotification
import app.talks.model.NotificationEntity
import app.talks.model.TalksBadgeResponse
import app.talks.model.TalksNotification
import app.talks.model.TalksResponse
import app.locale.LocaleUtils
import app.chat.icons.Logger
import common.logging.TraceLogger
import app.performance.YaLensMetricCollector
import common.presets.Filter2Container
import app.lead.model.LeadsQuery
import app.network.rx.RxTransformers
import common.socket.SocketPayload
import com.zalravo.prototype.data.pojo.restresponse.hal.Items
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.repository.notification.managers.InboxItemsUtils
import com.zalravo.prototype.data.repository.notification.managers.UsersManager
import com.zalravo.prototype.data.repository.notification.realm.InboxRealmRepository
import com.zalravo.prototype.data.repository.notification.rest.InboxRestRepository
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.di.ZalravoApp
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Implements UserOnlineStatusRepository by handing out the users map from usersManager. The
 * injected HandlerThread's looper is the scheduler for database unsubscription, unread-count
 * requests and the users throttle in getUsersAsInboxNotifications.
 */
class InboxRepository
@Inject constructor(
        private val domainManager: DomainManager,
        private val restRepository: InboxRestRepository,
        private val realmRepository: InboxRealmRepository,
        private val loginInteractor: LoginInteractor,
        private val helper: SharedPreferencesHelper,
        private val filterService: FilterService,
        private val handler: HandlerThread,
        private val usersManager: UsersManager,
        private val inboxItemsUtils: InboxItemsUtils,
        private val fetchingTagsSegmentsFetching: FilterTagsSegmentsFetching
) : UserOnlineStatusRepository {

    // Paging cursors, one per list: each holds the link for the next request, and an empty string
    // means the last page was reached. The initial values are non-blank only so that a first call
    // passes the blank check; their text is never sent, because the first-page branch builds a
    // query instead of using the cursor.
    private var nextPageURL = "first_page"
    // Written by getTalks from each response and read for pages after the first; unlike the other
    // cursors, getTalks neither resets it at offset 0 nor checks it for blank before requesting.
    private var nextPageURLTalks = "first_page_talks"
    private var nextPageURLNotifications: String = "first_page_notifications"
    private var nextPageURLTeamChats: String = "first_page_team_chats"
    private var nextPageURLNotificationsCenter: String = "first_page_notifications_center"

    // Rebuilt for each emitted account id; switchMap drops the previous account's database
    // subscription. combineLatest emits only after all three inputs have produced a value, so the
    // list stays silent until a non-empty users map arrives, then reacts to any later database,
    // users or filter change. The users stream is throttled with USERS_DEBOUNCE_MS in
    // TimeUnit.SECONDS, so bursts of online-status updates collapse into at most one per second.
    val notificationCenterObservable: Observable<List<InboxNotification>>
        get() = domainManager.observeAccountId()
                .switchMap { accountId ->
                    Observable.combineLatest(usersManager.usersListener.filter { !it.isEmpty() }.throttleWithTimeout(USERS_DEBOUNCE_MS.toLong(), TimeUnit.SECONDS),
                            realmRepository.getDatabaseChangeObserver(accountId, "NOTIFICATIONS_CENTER")
                            .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                            .compose(inboxItemsUtils.mapTransformer()),
                            filterService.filterNotificationCenterChanges,
                            { usersMap, entities, filter ->
                                inboxItemsUtils.mapItems(entities, usersMap)
                                // The value returned by mapItems is discarded; sortItems is handed
                                // the same entities list and its result is what subscribers
                                // receive.
                                return@combineLatest inboxItemsUtils.sortItems(filter, entities)
                            })
                }

    // Same pipeline as notificationCenterObservable, reading the "INBOX" records and sorted by the
    // old notification list filter.
    val oldNotificationObservable: Observable<List<InboxNotification>>
        get() = domainManager.observeAccountId()
                .switchMap { accountId ->
                    Observable.combineLatest(usersManager.usersListener.filter { !it.isEmpty() }.throttleWithTimeout(USERS_DEBOUNCE_MS.toLong(), TimeUnit.SECONDS),
                            realmRepository.getDatabaseChangeObserver(accountId, "INBOX")
                            .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                            .compose(inboxItemsUtils.mapTransformer()),
                            filterService.filterOldNotificationListChanges,
                            { usersMap, entities, filter ->
                                inboxItemsUtils.mapItems(entities, usersMap)
                                return@combineLatest inboxItemsUtils.sortItems(filter, entities)
                            })
                }

    val serverTimeSubject
        get() = restRepository.serverTimeSubject

    // The account id is read once, when the getter runs, so unlike the switchMap-based lists this
    // stream keeps following the account that was current at that moment. Empty change lists are
    // skipped and only the first record's unreadCount is emitted.
    val oldUnreadObservable: Observable<String>
        get() = realmRepository.getUnreadChangeObserver(domainManager.accountId).filter { list -> list.isNotEmpty() }.map { list -> list[0].unreadCount }

    // Fetches the filter presets shared by the first-page branches of the notification, center,
    // old inbox and team-chat loaders.
    private val inboxPresets: Observable<Filter2Container>
        get() = restRepository.presets
                .compose(RxTransformers.reAuth<Filter2Container>(loginInteractor))

    // Requests page one of the new notifications list, which also resets its cursor.
    val newNotificationsFirstPage: Observable<InboxUpdateEvent>
        get() = getNewNotificationsList(0)
                .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))

    // Unlike the center and team-chat lists, this one does not wait for the users map; it needs
    // only the database changes and the filter, and the identity map passes the entities through
    // unchanged.
    val newNotificationsObservable: Observable<List<InboxNotification>>
        get() = domainManager.observeAccountId()
                .switchMap { accountId ->
                    Observable.combineLatest(realmRepository.getDatabaseChangeObserver(accountId, "NOTIFICATIONS")
                            .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                            .compose(inboxItemsUtils.mapTransformer())
                            .map { entities -> entities },
                            filterService.filterNewNotificationListChanges,
                            { entities, filter ->
                                return@combineLatest inboxItemsUtils.sortItems(filter, entities)
                            })
                }

    // Selects one counter from the first unread record of the current account; unknown type
    // strings fall back to unreadCount. Counters are strings, so "999+" can stand in for any large
    // value.
    fun getNewUnreadObservable(type: String): Observable<String> {
        return realmRepository.getUnreadChangeObserver(domainManager.accountId)
                .filter { list -> list.isNotEmpty() }
                .map { list ->
                    when (type) {
                        "NOTIFICATIONS_CENTER" -> list[0].unreadNotificationsCenter
                        "ALL" -> {
                            val unreadTalksCount = list[0].unreadTalksCount
                            val unreadNotificationsCenter = list[0].unreadNotificationsCenter
                            val unreadNoChatCount = list[0].unreadNoChatCount
                            val unreadTeamUnionCount = list[0].unreadTeamUnionCount
                            // a capped counter makes the total capped as well
                            if ("999+" == unreadTalksCount || "999+" == unreadNotificationsCenter
                                    || "999+" == unreadNoChatCount || "999+" == unreadTeamUnionCount) {
                                "999+"
                            } else {
                                // Otherwise the four counters are parsed and summed, for example
                                // 10 + 5 + 0 + 2 gives "17". A counter that is neither "999+" nor
                                // an integer makes toInt throw, which ends this stream with an
                                // error.
                                val total = unreadTalksCount.toInt() + unreadNotificationsCenter.toInt() +
                                        unreadNoChatCount.toInt() + unreadTeamUnionCount.toInt()
                                // The sum is capped the same way as the server counters: 400 + 300
                                // + 200 + 150 = 1050 becomes "999+".
                                if (total >= 1000) "999+" else total.toString()
                            }
                        }
                        "TALKS" -> list[0].unreadTalksCount
                        "NOTIFICATIONS" -> list[0].unreadNoChatCount
                        "TEAM_CHATS" -> list[0].unreadTeamUnionCount
                        else -> list[0].unreadCount
                    }
                }
    }

    // Talks list for the current account: database talk changes are mapped with
    // mapTalksTransformer and resorted whenever filterService.filterTalks emits; no users map is
    // involved.
    val talksNotificationObservable: Observable<List<TalksNotification>>
        get() = domainManager.observeAccountId()
                .switchMap { account ->
                    Observable.combineLatest(realmRepository.getDatabaseTalksChangeObserver(account)
                            .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                            .compose(inboxItemsUtils.mapTalksTransformer()),
                            filterService.filterTalks,
                            { entities, filter -> inboxItemsUtils.sortTalks(filter, entities) })
                }

    // Loads page one of talks through getTalks(0), which also refreshes presets, unread counts,
    // tags and segments.
    val talksFirstPage: Observable<InboxUpdateEvent>
        get() = getTalks(0)
                .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))

    // Same pipeline as notificationCenterObservable, reading the "TEAM_CHATS" records and sorted
    // by filterService.filterTeamChats.
    val teamChatsObservable: Observable<List<InboxNotification>>
        get() = domainManager.observeAccountId()
                .switchMap { accountId ->
                    Observable.combineLatest(usersManager.usersListener.filter { !it.isEmpty() }.throttleWithTimeout(USERS_DEBOUNCE_MS.toLong(), TimeUnit.SECONDS),
                            realmRepository.getDatabaseChangeObserver(accountId, "TEAM_CHATS")
                            .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                            .compose(inboxItemsUtils.mapTransformer()),
                            filterService.filterTeamChats,
                            { usersMap, entities, filter ->
                                inboxItemsUtils.mapItems(entities, usersMap)
                                return@combineLatest inboxItemsUtils.sortItems(filter, entities)
                            })
                }

    // Builds one InboxNotification per stored user of the current account, paired with the latest
    // online statuses. The users listener is not filtered for emptiness here, so an empty status
    // map still emits, with every user shown offline. The throttle runs on the handler looper.
    fun getUsersAsInboxNotifications(): Observable<List<InboxNotification>> {
        return Observable.combineLatest(realmRepository.getUsersObservable(domainManager.accountId),
                usersManager.usersListener.throttleWithTimeout(USERS_DEBOUNCE_MS.toLong(), TimeUnit.SECONDS, AndroidSchedulers.from(handler.looper)),
                { users, onlineStatuses ->
                    users.mapNotNull { entity ->
                        if (entity.id != domainManager.currentUserId) {
                            InboxNotification(entity, domainManager.accountId).apply {
                                // A user counts as online only when the status map has an entry
                                // for its id whose isOnline is true; a missing entry means
                                // offline.
                                `realmSet$isOnline`(onlineStatuses[entity.id]?.isOnline == true)
                            }
                        } else {
                            // The signed-in user is dropped, so the list holds only other users.
                            null
                        }
                    }
                })
    }

    // Partner contact data from the REST layer, run on the IO schedulers and wrapped with reAuth.
    val providers: Observable<PartnerContactData>
        get() = restRepository.providers
                .compose(RxTransformers.applyIoSchedulers<PartnerContactData>())
                .compose(RxTransformers.reAuth<PartnerContactData>(loginInteractor))

    // Loads one page of the new notifications list into the "NOTIFICATIONS" records and reports
    // the outcome as an InboxUpdateEvent. Offset 0 means first page; any other offset means
    // "continue from the stored cursor", the number itself is not sent. Each response overwrites
    // the shared cursor, so page n+1 must be requested only after page n's stream has run.
    fun getNewNotificationsList(offset: Int): Observable<InboxUpdateEvent> {
        if (offset == 0) {
            nextPageURLNotifications = FIRST_PAGE
        }
        val isFirstPage = offset == 0
        val nextPageURL = nextPageURLNotifications
        // A blank cursor means the previous response had no next link, so no request is made and
        // NO_CONTENT is returned from the bottom of the method.
        if (!nextPageURL.isBlank()) {
            val responseObservable: Observable<TalksBadgeResponse> = if (isFirstPage) {
                // The first page is requested with the head filter's custom filter and sort model,
                // not with the stored cursor.
                val headFilter = filterService.headFilterNewNotification
                val query = LeadsQuery()
                query.setFilter(headFilter.getCustomFilter())
                query.setSortModelMap(headFilter.getSortModelMap())
                // Preset refresh is a separate fire-and-forget subscription: presets whose filter
                // is null are dropped (a null list becomes empty), the head filter receives them
                // and filterService is told "NOTIFICATIONS" changed. Its errors are only logged
                // and never reach the returned stream, which does not wait for it.
                inboxPresets.map { container ->
                    container.presets = container.presets?.let { ArrayList(it.filter { item -> item.getFilter() != null }) } ?: ArrayList()
                    container
                }.subscribe({ container ->
                    filterService.headFilterNewNotification.setCustomInboxPresets(container.presets)
                    filterService.onPresetsUpdated("NOTIFICATIONS")
                }, { throwable -> Logger.logError(throwable) })
                // concatMap holds the page back until the "ALL" unread counts have been fetched
                // and saved, then re-emits the same page once for each unread emission.
                getNewNotificationsFirstPage(query)
                        .concatMap { page -> getNewUnread("ALL").map { page } }
            } else {
                // Later pages follow the stored link, prefixed with the domain url in
                // getNewNotificationsNextPage.
                getNewNotificationsNextPage(nextPageURL)
            }
            return responseObservable
                    .switchMap<List<InboxNotification>> { talksBadgeResponse ->
                        nextPageURLNotifications = talksBadgeResponse.links.next ?: ""
                        // The embedded payload is cast to Items so its items can be read; each
                        // gets the current account id before saving.
                        val notifications: List<InboxNotification> = (talksBadgeResponse.embedded as Items<InboxNotification>).items
                        val accountId: String = domainManager.accountId
                        for (notification in notifications) {
                            notification.setAccountId(accountId)
                        }
                        // Calls the private three-argument overload, which stamps the account id
                        // again and tells the store whether this is the first page.
                        return@switchMap saveNewNotifications(notifications, accountId, isFirstPage)
                                .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                                .switchMap<List<InboxNotification>> {
                                    // The last page is still saved, but because its next link is
                                    // blank the stream ends with EmptyResultException and reports
                                    // NO_CONTENT instead of STATUS_OK.
                                    if (!nextPageURLNotifications.isBlank()) {
                                        return@switchMap Observable.just(notifications)
                                    } else {
                                        return@switchMap Observable.error(EmptyResultException())
                                    }
                                }
                    }
                    .map { InboxUpdateEvent.STATUS_OK }
                    .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))
                    .doOnError { Logger.logError(it) }
                    .onErrorResumeNext { throwable ->
                        when {
                            // Error mapping, applied after logging: an empty last page, a network
                            // failure while offline mode is on, or an HTTP error all become
                            // NO_CONTENT; a network failure with offline mode off becomes OFFLINE;
                            // anything else is passed on as an error.
                            throwable is EmptyResultException -> {
                                return@onErrorResumeNext Observable.just(InboxUpdateEvent.NO_CONTENT)
                            }
                            NetworkConnectionCheckUtils.isThrowableNetwork(throwable) -> {
                                return@onErrorResumeNext if (helper.isOfflineMode) {
                                    Observable.just(InboxUpdateEvent.NO_CONTENT)
                                } else {
                                    Observable.just(InboxUpdateEvent.OFFLINE)
                                }
                            }
                            throwable is HttpException || throwable is retrofit2.HttpException -> {
                                return@onErrorResumeNext Observable.just(InboxUpdateEvent.NO_CONTENT)
                            }
                            else -> {
                                // Only errors not listed above reach the subscriber as errors.
                                return@onErrorResumeNext Observable.error(throwable)
                            }
                        }
                    }
        }
        // Reached only when the cursor is blank.
        return Observable.just(InboxUpdateEvent.NO_CONTENT)
    }

    // Loads one page of talks into the database, refreshes the talks unread count, and afterwards
    // always tries to refresh tags and segments on the talks head filter. Offset 0 selects the
    // first page; any other offset continues from nextPageURLTalks.
    fun getTalks(offset: Int): Observable<InboxUpdateEvent> {
        val isFirstPage = offset == 0
        val responseObservable: Observable<TalksResponse> = if (isFirstPage) {
            val headFilter = filterService.headFilterTalks
            val query = LeadsQuery()
            // When the head filter is on "TALKS" and either has no presets or its first preset is
            // selected, its custom filter fields and query text are cleared in place before the
            // request, so the first page is requested without custom filter fields or query text.
            if (headFilter.filteredType == "TALKS" && (headFilter.presets.isEmpty() || headFilter.presets[0].isSelected)) {
                headFilter.customFilter.setFilterFields(LinkedHashMap())
                headFilter.customFilter.setQuery("")
            }
            query.setFilter(headFilter.customFilter)
            query.setSortModelMap(headFilter.sortModelMap)
            // The first-page response also carries the talks presets, which are pushed into the
            // head filter before filterService is told "TALKS" changed.
            getTalksFirstPage(query).map { talks ->
                filterService.headFilterTalks.setCustomTalksPresets(talks.filter)
                filterService.onPresetsUpdated("TALKS")
                return@map talks
            }
        } else {
            // The talks next link is passed to the REST layer as is, without the domain prefix the
            // other loaders add.
            getTalksNextPage(nextPageURLTalks)
        }
        return responseObservable
                .switchMap { talksPage ->
                    nextPageURLTalks = talksPage.links.next ?: ""
                    // The embedded payload is cast to Items and its talks list is what gets saved
                    // and checked for emptiness.
                    val talks: MutableList<TalksNotification> = (talksPage.embedded as Items<TalksNotification>).talks
                    val accountId: String = domainManager.accountId
                    val talksNotifications: MutableList<TalksNotification> = ArrayList<TalksNotification>()
                    for (talk in talks) {
                        talksNotifications.add(talk.mapWithDomain(domainManager))
                    }
                    // On the first page an empty result clears the "INBOX" metrics and a non-empty
                    // one appends a data-received mark; later pages leave metrics alone.
                    stopMetricIfNeeded(talks.size, isFirstPage)
                    TraceLogger.log("INBOX_TALKS_START_BEFORE_DB")
                    // Saves the page, then fetches and stores the talks unread counts; the
                    // emptiness check below runs once per unread emission.
                    return@switchMap saveTalksNotifications(talks, accountId, isFirstPage)
                            .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                            .switchMap { getNewUnread("TALKS") }
                            .switchMap<List<TalksNotification>> {
                                // Talks paging ends either when the next link is blank or when a
                                // page came back empty; both report NO_CONTENT through
                                // EmptyResultException.
                                if (!nextPageURLTalks.isBlank() && !talks.isEmpty()) {
                                    Observable.just(talks)
                                } else {
                                    Observable.error(EmptyResultException())
                                }
                            }
                }
                .map { InboxUpdateEvent.STATUS_OK }
                .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))
                .doOnError { throwable ->
                    stopMetricIfNeeded(0, isFirstPage)
                    // Runs for every error, including EmptyResultException, so an empty first page
                    // calls stopMetricIfNeeded with 0 a second time and clears the "INBOX"
                    // metrics.
                    Logger.logError(throwable)
                }
                .onErrorResumeNext { throwable ->
                    when {
                        throwable is EmptyResultException -> {
                            return@onErrorResumeNext Observable.just(InboxUpdateEvent.NO_CONTENT)
                        }
                        NetworkConnectionCheckUtils.isThrowableNetwork(throwable) -> {
                            return@onErrorResumeNext if (helper.isOfflineMode) {
                                Observable.just(InboxUpdateEvent.NO_CONTENT)
                            } else {
                                Observable.just(InboxUpdateEvent.OFFLINE)
                            }
                        }
                        throwable is HttpException || throwable is retrofit2.HttpException -> {
                            return@onErrorResumeNext Observable.just(InboxUpdateEvent.NO_CONTENT)
                        }
                        else -> {
                            return@onErrorResumeNext Observable.error(throwable)
                        }
                    }
                }
                .flatMap { item ->
                    return@flatMap Observable.zip(fetchingTagsSegmentsFetching.getTagsList(),
                            if (helper.customerMode == "segments") fetchingTagsSegmentsFetching.getSegmentsList() else Observable.just(emptyList()),
                            { tags, segments ->
                                filterService.headFilterTalks.setTags(tags)
                                // Runs for every event left after error mapping, including
                                // NO_CONTENT and OFFLINE. Tags are always replaced; segments are
                                // requested only when customerMode is "segments" and set only when
                                // non-empty, so otherwise existing segments stay. onErrorReturn
                                // keeps the page event if either lookup fails.
                                if (segments.isNotEmpty()) {
                                    filterService.headFilterTalks.setSegments(segments)
                                }
                            })
                            .map { item }
                            .onErrorReturn { item }
                }
    }

    // Public entry for page one of the notifications center; the list loader itself resets the
    // cursor.
    fun getNotificationsCenterFirstPage(): Observable<InboxUpdateEvent> {
        return getNotificationsCenterList(0)
                .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))
    }

    // Loads one page of the notifications center into the "NOTIFICATIONS_CENTER" records. It
    // follows the same cursor rules as getNewNotificationsList, but maps user icons onto each item
    // before saving and, on an empty or failed load, reports a users result through addUsers
    // instead of NO_CONTENT.
    fun getNotificationsCenterList(offset: Int): Observable<InboxUpdateEvent> {
        if (offset == 0) {
            nextPageURLNotificationsCenter = FIRST_PAGE
        }
        val isFirstPage = offset == 0
        val nextPageURL = nextPageURLNotificationsCenter
        if (!nextPageURL.isBlank()) {
            val responseObservable: Observable<TalksBadgeResponse>
            if (isFirstPage) {
                val headFilter = filterService.headFilterNotificationCenter
                val query = LeadsQuery()
                inboxPresets.map { container ->
                    container.presets = container.presets?.let { ArrayList(it.filter { item -> item.getFilter() != null }) } ?: ArrayList()
                    // Presets here are also ordered by their sort value before the head filter
                    // receives them.
                    container.presets.sortBy { preset -> preset.getSort() }
                    container
                }.subscribe({ container ->
                    filterService.headFilterNotificationCenter.setCustomInboxPresets(container.presets)
                    filterService.onPresetsUpdated("NOTIFICATIONS_CENTER")
                }, { throwable -> Logger.logError(throwable) })
                // The request uses the head filter's current filter, not its custom filter as the
                // new notifications loader does.
                query.setFilter(headFilter.getCurrentFilter())
                query.setSortModelMap(headFilter.getSortModelMap())
                responseObservable = getNotificationsCenterFirstPage(query)
                        .concatMap { page -> getNewUnread("ALL").map { page } }
            } else {
                responseObservable = getNotificationsCenterNextPage(nextPageURL)
            }
            // take(1) means the first users map is used for icon mapping; combineLatest waits for
            // that map, so no page is processed before users are known.
            return Observable.combineLatest(usersManager.usersLazyObservable.take(1), responseObservable) { users, badge ->
                for (notificationEntity in badge.items) {
                    usersManager.mapIcon(users, notificationEntity)
                }
                return@combineLatest badge
            }
                    .switchMap<List<InboxNotification>> { talksBadgeResponse ->
                        nextPageURLNotificationsCenter = talksBadgeResponse.links.next ?: ""
                        // The embedded payload is cast to Items; its items are stamped with the
                        // current account id before saving.
                        val notifications = (talksBadgeResponse.embedded as Items<InboxNotification>).items
                        val accountId = domainManager.accountId
                        for (notification in notifications) {
                            notification.setAccountId(accountId)
                        }
                        // Saves with the first-page flag, then passes the page on only if another
                        // page exists.
                        saveNotificationsNotificationsCenter(notifications, accountId, isFirstPage)
                                .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                                .switchMap<List<InboxNotification>> {
                                    if (!nextPageURLNotificationsCenter.isBlank()) {
                                        Observable.just(notifications)
                                    } else {
                                        Observable.error(EmptyResultException())
                                    }
                                }
                    }
                    .map { InboxUpdateEvent.STATUS_OK }
                    .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))
                    .doOnError { Logger.logError(it) }
                    .onErrorResumeNext { throwable ->
                        when {
                            // Empty results, offline-mode network failures and HTTP errors all
                            // fall back to addUsers, which reports USERS_EMPTY or USERS_ADD
                            // depending on how many users the store added for this list.
                            throwable is EmptyResultException -> {
                                return@onErrorResumeNext addUsers("NOTIFICATIONS_CENTER")
                            }
                            NetworkConnectionCheckUtils.isThrowableNetwork(throwable) -> {
                                return@onErrorResumeNext if (helper.isOfflineMode) {
                                    addUsers("NOTIFICATIONS_CENTER")
                                } else {
                                    // With offline mode off, a network failure is reported as
                                    // OFFLINE without touching stored users.
                                    Observable.just(InboxUpdateEvent.OFFLINE)
                                }
                            }
                            throwable is HttpException || throwable is retrofit2.HttpException -> {
                                return@onErrorResumeNext addUsers("NOTIFICATIONS_CENTER")
                            }
                            else -> {
                                return@onErrorResumeNext Observable.error(throwable)
                            }
                        }
                    }
        }
        // A blank cursor short-circuits to USERS_ADD without calling addUsers or the store.
        return Observable.just(InboxUpdateEvent.USERS_ADD)
    }

    // Loads one page of the old inbox into the "INBOX" records. Cursor and error handling match
    // getNotificationsCenterList, but instead of fetching unread counts it stores the badge string
    // that comes with each response.
    fun getOldNotificationList(offset: Int): Observable<InboxUpdateEvent> {
        if (offset == 0) {
            nextPageURL = FIRST_PAGE
        }
        val isFirstPage = offset == 0
        // The local copy shadows the field of the same name, so writes and the last-page check
        // below go through this@InboxRepository to reach the field.
        val nextPageURL = this.nextPageURL
        if (!nextPageURL.isBlank()) {
            val responseObservable: Observable<TalksBadgeResponse> = if (isFirstPage) {
                val headFilter = filterService.headFilterOldNotificationList
                val query = LeadsQuery()
                query.setFilter(headFilter.getCustomFilter())
                // Besides the filter and sort model, the custom filter's query text is set on the
                // request.
                query.setQuery(headFilter.getCustomFilter().getQuery())
                query.setSortModelMap(headFilter.getSortModelMap())
                inboxPresets.map { container ->
                    container.presets = container.presets?.let { ArrayList(it.filter { item -> item.getFilter() != null }) } ?: ArrayList()
                    return@map container
                }.subscribe({ container ->
                    filterService.headFilterOldNotificationList.setCustomInboxPresets(container.presets)
                    filterService.onPresetsUpdated("INBOX")
                }, { throwable -> Logger.logError(throwable) })
                getOldInboxFirstPage(query)
            } else {
                getOldInboxNextPage(nextPageURL)
            }
            return Observable.combineLatest(usersManager.usersLazyObservable.take(1), responseObservable) { users, inboxResponse ->
                for (inboxNotification in inboxResponse.items) {
                    usersManager.mapIcon(users, inboxNotification)
                }
                return@combineLatest inboxResponse
            }
                    .switchMap<List<InboxNotification>> { talksBadgeResponse ->
                        this@InboxRepository.nextPageURL = talksBadgeResponse.links.next ?: ""
                        val notifications = (talksBadgeResponse.embedded as Items<InboxNotification>).items
                        val accountId = domainManager.accountId
                        for (notification in notifications) {
                            notification.setAccountId(accountId)
                        }
                        // After saving, the response badge is written with saveUnread, so
                        // oldUnreadObservable updates from the same response.
                        return@switchMap saveInboxNotifications(notifications, accountId, isFirstPage)
                                .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                                .switchMap { saveUnread(talksBadgeResponse.getBadge()) }
                                .switchMap<List<InboxNotification>> {
                                    // Blank next link: the page is saved but the result is
                                    // reported through addUsers("INBOX").
                                    if (!this@InboxRepository.nextPageURL.isBlank()) {
                                        return@switchMap Observable.just(notifications)
                                    } else {
                                        return@switchMap Observable.error(EmptyResultException())
                                    }
                                }
                    }
                    .map { InboxUpdateEvent.STATUS_OK }
                    .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))
                    .doOnError { Logger.logError(it) }
                    .onErrorResumeNext { throwable ->
                        when {
                            throwable is EmptyResultException -> {
                                return@onErrorResumeNext addUsers("INBOX")
                            }
                            NetworkConnectionCheckUtils.isThrowableNetwork(throwable) -> {
                                return@onErrorResumeNext if (helper.isOfflineMode) {
                                    addUsers("INBOX")
                                } else {
                                    Observable.just(InboxUpdateEvent.OFFLINE)
                                }
                            }
                            throwable is HttpException || throwable is retrofit2.HttpException -> {
                                return@onErrorResumeNext addUsers("INBOX")
                            }
                            else -> {
                                return@onErrorResumeNext Observable.error(throwable)
                            }
                        }
                    }
        }
        // Reached only with a blank cursor.
        return Observable.just(InboxUpdateEvent.USERS_ADD)
    }

    // Public entry for page one of team chats.
    fun getTeamChatsFirstPage(): Observable<InboxUpdateEvent> {
        return getTeamChatsList(0)
                .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))
    }

    // Loads one page of team chats into the "TEAM_CHATS" records, following the same cursor, icon
    // mapping and addUsers fallback rules as getNotificationsCenterList.
    fun getTeamChatsList(offset: Int): Observable<InboxUpdateEvent> {
        if (offset == 0) {
            nextPageURLTeamChats = FIRST_PAGE
        }
        val isFirstPage = offset == 0
        val nextPageURL = nextPageURLTeamChats
        if (!nextPageURL.isBlank()) {
            val responseObservable: Observable<TalksBadgeResponse>
            if (isFirstPage) {
                val headFilter = filterService.headFilterTeamChats
                val query = LeadsQuery()
                inboxPresets.map { container ->
                    container.presets = container.presets?.let { ArrayList(it.filter { item -> item.getFilter() != null }) } ?: ArrayList()
                    container.presets.sortBy { preset -> preset.getSort() }
                    container
                }.subscribe({ container ->
                    filterService.headFilterTeamChats.setCustomInboxPresets(container.presets)
                    filterService.onPresetsUpdated("TEAM_CHATS")
                }, { throwable -> Logger.logError(throwable) })
                query.setFilter(headFilter.getCurrentFilter())
                query.setSortModelMap(headFilter.getSortModelMap())
                // As in the other loaders, the page is held back until the "ALL" unread counts are
                // saved, then re-emitted once per unread emission.
                responseObservable = getTeamChatsFirstPage(query)
                        .concatMap { page -> getNewUnread("ALL").map { page } }
            } else {
                responseObservable = getTeamChatsNextPage(nextPageURL)
            }
            // The first users map is taken once and its icons are applied to every item of the
            // page before saving.
            return Observable.combineLatest(usersManager.usersLazyObservable.take(1), responseObservable) { users, badge ->
                for (notificationEntity in badge.items) {
                    usersManager.mapIcon(users, notificationEntity)
                }
                return@combineLatest badge
            }
                    .flatMap<List<InboxNotification>> { talksBadgeResponse ->
                        nextPageURLTeamChats = talksBadgeResponse.links.next ?: ""
                        val notifications = (talksBadgeResponse.embedded as Items<InboxNotification>).items
                        val accountId = domainManager.accountId
                        for (notification in notifications) {
                            notification.setAccountId(accountId)
                        }
                        // flatMap here, unlike the switchMap used by the other loaders, lets every
                        // emitted page finish its save chain instead of cancelling an earlier one
                        // when a later emission arrives.
                        saveTeamChatsNotifications(notifications, accountId, isFirstPage)
                                .unsubscribeOn(AndroidSchedulers.from(handler.looper))
                                .flatMap<List<InboxNotification>> {
                                    // isNullOrBlank treats an empty next link as the last page,
                                    // which then reports through addUsers("TEAM_CHATS").
                                    if (!nextPageURLTeamChats.isNullOrBlank()) {
                                        Observable.just(notifications)
                                    } else {
                                        Observable.error(EmptyResultException())
                                    }
                                }
                    }
                    .map { InboxUpdateEvent.STATUS_OK }
                    .compose(RxTransformers.reAuth<InboxUpdateEvent>(loginInteractor))
                    .doOnError { Logger.logError(it) }
                    .onErrorResumeNext { throwable ->
                        when {
                            throwable is EmptyResultException -> {
                                // Same fallbacks as the notifications center, but counting users
                                // for the "TEAM_CHATS" list.
                                return@onErrorResumeNext addUsers("TEAM_CHATS")
                            }
                            NetworkConnectionCheckUtils.isThrowableNetwork(throwable) -> {
                                return@onErrorResumeNext if (helper.isOfflineMode) {
                                    addUsers("TEAM_CHATS")
                                } else {
                                    Observable.just(InboxUpdateEvent.OFFLINE)
                                }
                            }
                            throwable is HttpException || throwable is retrofit2.HttpException -> {
                                return@onErrorResumeNext addUsers("TEAM_CHATS")
                            }
                            else -> {
                                return@onErrorResumeNext Observable.error(throwable)
                            }
                        }
                    }
        }
        return Observable.just(InboxUpdateEvent.USERS_ADD)
    }

    // Chat sources for talks, run on the IO schedulers with reAuth.
    fun getTalksChatSources(): Observable<ChatSourcesResponse> {
        return restRepository.talksChatSources
                .compose(RxTransformers.applyIoSchedulers<ChatSourcesResponse>())
                .compose(RxTransformers.reAuth<ChatSourcesResponse>(loginInteractor))
    }

    fun getChatSources(): Observable<ChatSourcesResponse> {
        // The device language is sent so the server can return source names for that locale.
        val language: String = LocaleUtils.getLanguage(ZalravoApp.appContext)
        return restRepository.getChatSources(language)
                .compose(RxTransformers.applyIoSchedulers<ChatSourcesResponse>())
                .compose(RxTransformers.reAuth<ChatSourcesResponse>(loginInteractor))
    }

    // Marks an item as favorite on the server; isTalks is passed through to the REST layer.
    // deleteFavorite below removes the mark the same way.
    fun addFavorite(id: String, isTalks: Boolean): Observable<FavoriteResponse> {
        return restRepository.addFavorite(id, isTalks)
                .compose(RxTransformers.applyIoSchedulers<FavoriteResponse>())
                .compose(RxTransformers.reAuth<FavoriteResponse>(loginInteractor))
    }

    fun deleteFavorite(id: String, isTalks: Boolean): Observable<FavoriteResponse> {
        return restRepository.deleteFavorite(id, isTalks)
                .compose(RxTransformers.applyIoSchedulers<FavoriteResponse>())
                .compose(RxTransformers.reAuth<FavoriteResponse>(loginInteractor))
    }

    // Fetches the given ids from the team-chat list and the notification list in parallel and
    // concatenates the results, team chats first. A null response counts as empty, and zip fails
    // as a whole if either request fails.
    fun getNotificationsByIds(ids: List<String>, action: String): Observable<List<InboxNotification>> {
        return Observable.zip(restRepository.getTeamChatsAndNotificationsByIds(ids, TEAM_CHATS_PATH)
                .map { response -> response?.items ?: emptyList<InboxNotification>() },
                restRepository.getTeamChatsAndNotificationsByIds(ids, NOTIFICATIONS_PATH)
                        .map { response -> response?.items ?: emptyList<InboxNotification>() },
                { teamChatsList, notificationsList ->
                    if (teamChatsList.isEmpty()
                            && notificationsList.isEmpty()
                            && "delete" == action) {
                        // placeholders that carry only the requested ids
                        val dummyNotifications: MutableList<InboxNotification> = mutableListOf()
                        // For each id two placeholders are added: one marked as a direct chat with
                        // an empty chat source, and one carrying only the id. Ids ["a", "b"] give
                        // four items: a (direct), a, b (direct), b.
                        for (id in ids) {
                            val item = InboxNotification()
                            item.id = id
                            item.chatSource = ""
                            item.entity = NotificationEntity().apply { type = NOTIFICATION_ENTITY_TYPE_DIRECT }
                            dummyNotifications.add(item)

                            val secondItem = InboxNotification()
                            secondItem.id = id
                            dummyNotifications.add(secondItem)
                        }
                        return@zip dummyNotifications
                    }

                    // When anything was found, or the action is not "delete", no placeholders are
                    // made, even if both lists are empty.
                    return@zip teamChatsList + notificationsList
                })
    }

    // Deletes a reaction notification on the server, wrapped with reAuth.
    fun deleteReactionNotification(id: String): Observable<Void> {
        return restRepository.deleteReactionNotification(id)
                .compose<Void>(RxTransformers.reAuth<Void>(loginInteractor))
    }

    // Public save overloads write a list under one list type without a first-page flag and emit
    // the saved list.
    fun saveInboxNotifications(inboxNotifications: List<InboxNotification>): Observable<List<InboxNotification>> {
        return realmRepository.save(inboxNotifications, "INBOX")
    }

    // Same as getOldNotificationList(0); no extra reAuth is composed here.
    fun getOldNotificationsFirstPage() = getOldNotificationList(0)

    // Raw unread request from the REST layer, with no schedulers or reAuth added.
    fun getUnread(): Observable<String> = restRepository.unread

    fun saveNewNotifications(inboxNotifications: List<InboxNotification>): Observable<List<InboxNotification>> {
        return realmRepository.save(inboxNotifications, "NOTIFICATIONS")
    }

    fun saveTeamChatsNotifications(inboxNotifications: List<InboxNotification>): Observable<List<InboxNotification>> {
        return realmRepository.save(inboxNotifications, "TEAM_CHATS")
    }

    fun saveNotificationsCenterNotifications(inboxNotifications: List<InboxNotification>): Observable<List<InboxNotification>> {
        return realmRepository.save(inboxNotifications, "NOTIFICATIONS_CENTER")
    }

    // Private save overloads used by the loaders: each item gets the account id, the store is told
    // whether this is the first page, and the store's result is replaced by a single null so
    // callers only learn that the save emitted.
    private fun saveInboxNotifications(items: List<InboxNotification>, accountId: String, isFirst: Boolean): Observable<Void> {
        for (item in items) {
            item.setAccountId(accountId)
        }
        return realmRepository.save(items, isFirst, "INBOX")
                .map { return@map null as Void? }
    }

    private fun saveNewNotifications(items: List<InboxNotification>, accountId: String, isFirst: Boolean): Observable<Void> {
        for (item in items) {
            item.setAccountId(accountId)
        }
        return realmRepository.save(items, isFirst, "NOTIFICATIONS")
                .map { return@map null as Void? }
    }

    private fun saveNotificationsNotificationsCenter(items: List<InboxNotification>, accountId: String, isFirst: Boolean): Observable<Void> {
        for (item in items) {
            item.setAccountId(accountId)
        }
        return realmRepository.save(items, isFirst, "NOTIFICATIONS_CENTER")
                .map { return@map null as Void? }
    }

    private fun saveTeamChatsNotifications(items: List<InboxNotification>, accountId: String, isFirst: Boolean): Observable<Void> {
        for (item in items) {
            item.setAccountId(accountId)
        }
        return realmRepository.save(items, isFirst, "TEAM_CHATS")
                .map { return@map null as Void? }
    }

    // Talks are saved through saveTalks, which takes no list-type argument.
    private fun saveTalksNotifications(items: List<TalksNotification>, accountId: String, isFirst: Boolean): Observable<Void> {
        for (item in items) {
            item.setAccountId(accountId)
        }
        return realmRepository.saveTalks(items, isFirst)
                .map { return@map null as Void? }
    }

    // Delegates to realmRepository.clear.
    fun clear() {
        realmRepository.clear()
    }

    // Applies one socket message to the database. "delete", "read" and "label" change stored items
    // by id for the current account and return at once; every other action is treated as new or
    // updated items to store.
    fun applySocketPage(socketPayload: SocketPayload): Observable<Void> {
        // A payload without ids is handled as an empty id list.
        val ids = socketPayload.ids() ?: emptyList()

        when (socketPayload.action()) {
            "delete" -> {
                return realmRepository.delete(ids, domainManager.accountId, socketPayload.isAll)
                        .map { return@map null as Void? }
            }
            "read" -> {
                // Socket reads always mark items as read; isAll is passed through so the store can
                // apply the change to every item.
                return realmRepository.read(ids, domainManager.accountId, true, socketPayload.isAll)
                        .map { return@map null as Void? }
            }
            "label" -> {
                // Favorite changes from this socket are saved with isTalks false; talk favorites
                // arrive through applyTalksSocketPage.
                return realmRepository.saveFavorite(ids, domainManager.accountId, socketPayload.isFavorite, false)
                        .map { return@map null as Void? }
            }
        }

        // The first users map is taken once to set the account id and icon on each incoming item
        // before it is stored.
        return usersManager.usersLazyObservable.take(1)
                .map { accountUsers ->
                    val chatNotifications = socketPayload.items()
                    if (chatNotifications != null) {
                        for (chatNotification in chatNotifications) {
                            chatNotification.setAccountId(domainManager.accountId)
                            usersManager.mapIcon(accountUsers, chatNotification)
                        }
                    }

                    // The items are read from the payload again here; when the payload has none an
                    // empty list is passed on.
                    return@map socketPayload.items() ?: ArrayList<InboxNotification>()
                }
                .concatMap<Void> { notifications ->
                    if (notifications.isNotEmpty()) {
                        for (notification in notifications) {
                            // List types are assigned only when the new inbox is enabled; with it
                            // disabled items are saved without a type being set here.
                            if (helper.isNewInboxEnabled) {
                                if (helper.isTeamChatEnabled) {
                                    // With team chats on: notification items go to
                                    // "NOTIFICATIONS", chats to "TALKS", and everything else to
                                    // "TEAM_CHATS".
                                    val type = when {
                                        notification.isNotification -> "NOTIFICATIONS"
                                        notification.isChat -> "TALKS"
                                        else -> "TEAM_CHATS"
                                    }
                                    notification.`realmSet$newInboxType`(type)
                                } else {
                                    if (!helper.isTeamChatEnabled) {
                                        // With team chats off, chats go to "TALKS" and everything
                                        // else to "NOTIFICATIONS_CENTER".
                                        notification.`realmSet$newInboxType`(if (notification.isChat) "TALKS" else "NOTIFICATIONS_CENTER")
                                    }
                                }
                            }
                        }

                        // With the new inbox enabled, chat items are left out of this save, so the
                        // "TALKS" type set above is not stored from here. The save is not a first
                        // page and passes a null list type.
                        realmRepository.save(
                                if (helper.isNewInboxEnabled) {
                                    notifications.filter { !it.isChat }
                                } else {
                                    notifications
                                },
                                false,
                                null
                        )
                                .map { return@map null as Void? }
                    } else {
                        // An empty item list completes without emitting anything.
                        Observable.empty()
                    }
                }
    }

    // Applies one talks socket event to the database; a null event yields an error observable. The
    // when dispatches on the numeric socket type and anything not matched falls through to the
    // status check below.
    fun applyTalksSocketPage(socketNotification: TalksNotification?, accountId: String): Observable<Void> {
        // let is inline, so each return inside the lambda exits applyTalksSocketPage itself and
        // the code after the when is skipped.
        return socketNotification?.let { talksNotification ->
            when (talksNotification.getSocketType()) {
                // Type 120 removes the talk from the database.
                120 -> {
                    return realmRepository.deleteTalk(talksNotification.mapWithDomain(domainManager))
                            .map { return@map null as Void? }
                }
                // Type 125 marks the talk as read before saving it.
                125 -> {
                    talksNotification.setRead(true)
                    return realmRepository.saveTalks(listOf(talksNotification.mapWithDomain(domainManager)), false)
                            .map { return@map null as Void? }
                }
                // Type 134 saves the talk as received.
                134 -> {
                    return realmRepository.saveTalks(listOf(talksNotification.mapWithDomain(domainManager)), false)
                            .map { return@map null as Void? }
                }
                // Types 131 and 132 set and clear the favorite flag by id, with isTalks true and
                // the caller's account id rather than the domain manager's.
                131 -> {
                    return realmRepository.saveFavorite(listOf(talksNotification.getId()), accountId, true, true)
                            .map { return@map null as Void? }
                }
                132 -> {
                    return realmRepository.saveFavorite(listOf(talksNotification.getId()), accountId, false, true)
                            .map { return@map null as Void? }
                }
            }
            // Any other event saves the talk unless its status is "closed", in which case the
            // stream completes without emitting.
            return if (talksNotification.getStatus() != TALK_CLOSED) {
                realmRepository.saveTalks(listOf(talksNotification.mapWithDomain(domainManager)), false)
                        .map { return@map null as Void? }
            } else {
                Observable.empty<Void>()
            }
        } ?: Observable.error(Exception("TALKS NOTIFICATION IS NULL"))
    }

    // Marks one entity as read on the server; the result carries no data.
    fun readEntity(type: String, entityId: String): Observable<Void> {
        return restRepository.readEntity(type, entityId)
                .compose<Void>(RxTransformers.reAuth<Void>(loginInteractor))
    }

    // Builds the form fields for closing talks. With isAll the request closes every open talk
    // matching the current talks filter; otherwise it lists the ids as indexed filter fields.
    fun closeSomeTalks(ids: List<String>, isAll: Boolean): Observable<InboxActionResponse> {
        val map: MutableMap<String, String> = mutableMapOf()
        map[ACTION] = ACTION_CLOSE

        if (isAll) {
            map[STATUS] = TALK_OPENED
            map.putAll(talksFiltersMap)
        } else {
            // ids ["7", "9"] give {action=close, filter[id][0]=7, filter[id][1]=9}.
            for ((index, item) in ids.withIndex()) {
                map[FILTER_ID_FORMAT.format(index)] = item
            }
        }

        // Runs with RxTransformers.applySchedulers.
        return restRepository.closeSomeTalks(map).compose(RxTransformers.applySchedulers<InboxActionResponse>())
    }

    // Only a "read all" on talks carries the talks filter fields, so the server can limit the bulk
    // read to what the talks screen is showing; every other case sends an empty map.
    fun readNotification(ids: List<String>, externalIds: List<Int>, isAllNotifications: Boolean, itemsType: String): Observable<InboxActionResponse> {
        val map = if (itemsType == "TALKS" && isAllNotifications) talksFiltersMap else mapOf()

        return restRepository.readNotification(ids, externalIds, isAllNotifications, itemsType, map)
                .compose(RxTransformers.applyIoSchedulers<InboxActionResponse>())
                .compose(RxTransformers.reAuth<InboxActionResponse>(loginInteractor))
    }

    // Deletes notifications described by the request body on the server, on the IO schedulers with
    // reAuth.
    fun deleteNotification(readRequestBody: NotificationReadBody): Observable<InboxActionResponse> {
        return restRepository.deleteNotification(readRequestBody)
                .compose(RxTransformers.applyIoSchedulers<InboxActionResponse>())
                .compose(RxTransformers.reAuth<InboxActionResponse>(loginInteractor))
    }

    // Marks entities linked to the given id and type as read on the server.
    fun readLinkedEntity(type: String, linkedId: String, linkedType: String): Observable<Void> {
        return restRepository.readLinkedEntities(type, linkedId, linkedType)
                .compose<Void>(RxTransformers.reAuth<Void>(loginInteractor))
    }

    // Delegates logout to the REST layer.
    fun logout(): Observable<Boolean> {
        return restRepository.logout()
    }

    // First pages of every list are requested with PER_PAGE items.
    private fun getOldInboxFirstPage(query: LeadsQuery): Observable<TalksBadgeResponse> = restRepository.getOldInboxFirstPage(query, PER_PAGE)

    // the next-page link is appended to the domain url without its last character
    private fun getOldInboxNextPage(nextPageURL: String): Observable<TalksBadgeResponse> {
        // The regex removes exactly one final character, whatever it is: a domain url ending in
        // "/" loses that slash, so a link starting with "/" is joined without a double slash.
        val baseUrl = domainManager.url.replace(".$".toRegex(), "")
        return restRepository.getInboxNextPage(baseUrl + nextPageURL)
    }

    // First page of new notifications, wrapped with reAuth.
    private fun getNewNotificationsFirstPage(query: LeadsQuery): Observable<TalksBadgeResponse> {
        return restRepository.getNotificationsFirstPage(query, PER_PAGE).compose(RxTransformers.reAuth<TalksBadgeResponse>(loginInteractor))
    }

    private fun getNewNotificationsNextPage(nextPageURL: String): Observable<TalksBadgeResponse> {
        // Same joining rule as getOldInboxNextPage.
        val baseUrl = domainManager.url.replace(".$".toRegex(), "")
        return restRepository.getNotificationsNextPage(baseUrl + nextPageURL).compose(RxTransformers.reAuth<TalksBadgeResponse>(loginInteractor))
    }

    fun saveFavoriteIntoDb(ids: List<String>, accountId: String, favorite: Boolean, isTalks: Boolean): Observable<Pair<List<String>, Boolean>> {
        return realmRepository.saveFavorite(ids, accountId, favorite, isTalks)
    }

    private fun getNotificationsCenterFirstPage(query: LeadsQuery): Observable<TalksBadgeResponse> {
        return restRepository.getNotificationsCenterFirstPage(query, PER_PAGE).compose(RxTransformers.reAuth<TalksBadgeResponse>(loginInteractor))
    }

    // Pages after the first are fetched through restRepository.getTeamChatsNextPage, the same call
    // team-chat paging uses, with the same url joining.
    private fun getNotificationsCenterNextPage(nextPageURL: String): Observable<TalksBadgeResponse> {
        val baseUrl = domainManager.url.replace(".$".toRegex(), "")
        return restRepository.getTeamChatsNextPage(baseUrl + nextPageURL).compose(RxTransformers.reAuth<TalksBadgeResponse>(loginInteractor))
    }

    private fun getTalksFirstPage(query: LeadsQuery): Observable<TalksResponse> {
        return restRepository.getTalksFirstPage(query, PER_PAGE).compose(RxTransformers.reAuth<TalksResponse>(loginInteractor))
    }

    private fun getTalksNextPage(nextPageURL: String): Observable<TalksResponse> {
        // The talks next link goes to the REST layer without the domain prefix.
        return restRepository.getTalksNextPage(nextPageURL).compose(RxTransformers.reAuth<TalksResponse>(loginInteractor))
    }

    private fun getTeamChatsFirstPage(query: LeadsQuery): Observable<TalksBadgeResponse> {
        return restRepository.getTeamChatsFirstPage(query, PER_PAGE).compose(RxTransformers.reAuth<TalksBadgeResponse>(loginInteractor))
    }

    private fun getTeamChatsNextPage(nextPageURL: String): Observable<TalksBadgeResponse> {
        // Same joining rule as the other next-page helpers.
        val baseUrl = domainManager.url.replace(".$".toRegex(), "")
        return restRepository.getTeamChatsNextPage(baseUrl + nextPageURL).compose(RxTransformers.reAuth<TalksBadgeResponse>(loginInteractor))
    }

    // Updates the read flag in the database only.
    fun readFromDb(ids: List<String>, accountId: String, read: Boolean, all: Boolean): Observable<Pair<List<String>, Boolean>> {
        return realmRepository.read(ids, accountId, read, all)
    }

    // Removes items from the database only.
    fun deleteNotificationFromDb(ids: List<String>, accountId: String, all: Boolean): Observable<Pair<List<InboxNotification>, Boolean>> {
        return realmRepository.delete(ids, accountId, all)
    }

    // Fetches unread counters, from the talks endpoint for "TALKS" and the general one otherwise,
    // then stores them under that type for the current account. Both the request subscription and
    // the save run on the handler looper, and concatMap keeps saves in arrival order.
    fun getNewUnread(type: String): Observable<String> {
        val unreadObservable = if (type == "TALKS") restRepository.getTalksUnread() else restRepository.getNewUnread()
        return unreadObservable
                .subscribeOn(AndroidSchedulers.from(handler.looper))
                .observeOn(AndroidSchedulers.from(handler.looper))
                .concatMap { badgeCounts ->
                    realmRepository.saveNewUnread(badgeCounts, type, domainManager.accountId)
                }
    }

    // Stores the old inbox badge string for the current account; oldUnreadObservable reads it
    // back.
    private fun saveUnread(unread: String): Observable<Void> {
        val accountId: String = domainManager.accountId
        return realmRepository.saveUnread(unread, accountId)
    }

    // Turns the talks filter's "key=value" entries into request fields. Entries without "=" are
    // ignored, keys containing "order" are skipped, and a later entry with the same key overwrites
    // an earlier one.
    private val talksFiltersMap: MutableMap<String, String>
        get() {
            val map: MutableMap<String, String> = mutableMapOf()
            val fields = filterService.headFilterTalks.currentFilter.filterFieldsMap.values
            for (field in fields) {
                val filters = field.list
                val filterValues = filters.filter { it.contains("=") }
                for (value in filterValues) {
                    // Only the first two parts are used: "filter[status]=opened" gives key
                    // filter[status] and value opened, while in "a=b=c" the part "c" is dropped.
                    val formattedValues = value.split("=")
                    val key = formattedValues[0]
                    val filterValue = formattedValues[1]
                    if (!key.contains("order")) {
                        map.put(key, filterValue)
                    }
                }
            }

            return map
        }

    // Online states come straight from usersManager's users map.
    override fun observeUsersOnlineState(): Observable<HashMap<String?, AccountEntityRepository?>> {
        return usersManager.usersLazyObservable
    }

    // Asks the store to add users to the given list type and reports USERS_EMPTY when it added
    // none, USERS_ADD otherwise.
    private fun addUsers(type: String): Observable<InboxUpdateEvent> {
        val accountId: String = domainManager.accountId
        val currentUserId: String = domainManager.currentUserId
        return realmRepository
                .addUsers(accountId, currentUserId, type)
                .map { result ->
                    if (result == 0) InboxUpdateEvent.USERS_EMPTY else InboxUpdateEvent.USERS_ADD
                }
    }

    // Only first pages touch metrics: no elements clears the "INBOX" metrics, otherwise a
    // data-received mark is appended.
    private fun stopMetricIfNeeded(elementsCount: Int, firstPage: Boolean) {
        if (firstPage) {
            if (elementsCount == 0) {
                YaLensMetricCollector.clearMetricsByType("INBOX")
            } else {
                YaLensMetricCollector.appendMetricValue("INBOX_TALKS_DATA_RECEIVED")
            }
        }
    }

    companion object {
        /**
         * Page size for every first-page request.
         */
        private const val PER_PAGE = 25

        /**
         * Request paths used only by getNotificationsByIds; each ends with "&" so the REST layer
         * can append further parameters.
         */
        private const val NOTIFICATIONS_PATH = "/v3/inbox/list?filter[exclude][chats]=true&"
        private const val TEAM_CHATS_PATH = "/v3/inbox/list?filter[team_union]=true&"
        private const val TALK_OPENED = "opened"
        private const val TALK_CLOSED = "closed"

        /**
         * Non-blank marker written into a cursor at offset 0; only its non-blankness matters,
         * since first pages are requested by query.
         */
        private const val FIRST_PAGE = "first_page"

        private const val ACTION_CLOSE = "close"
        /**
         * Formatted with the index of each id in closeSomeTalks.
         */
        private const val FILTER_ID_FORMAT = "filter[id][%s]"
        private const val STATUS = "filter[status]"
        private const val ACTION = "action"

        private const val NOTIFICATION_ENTITY_TYPE_DIRECT = "chat_direct"

        /**
         * Passed with TimeUnit.SECONDS to the users throttles, giving a one-second window.
         */
        private const val USERS_DEBOUNCE_MS = 1
    }
}
