/*
 * Connects the inbox data sources to socket pushes, connection changes, logout and account
 * re-authentication, and hands out list and page streams keyed on filter wrappers from
 * InboxFilterWrapperService. The init block builds each long-lived pipeline and adds it to one
 * CompositeSubscription, and most stages are given schedulers built from handlerThread's looper.
 * Every list stream follows the same route: a predicate returns false for wrappers whose page is
 * -1, a changed filter key or a page of 0 resets that category in InboxFilterRepository, and the
 * loader then reads from InboxRepository when no filter is active or from InboxFilterRepository
 * when one is. Read requests that fail with NetworkConnectionException go into a shared queue that
 * retryFailedMessages resends when the connection stream emits.
 */
package app.inbox

import android.os.HandlerThread
import rx.subscriptions.CompositeSubscription
import caltarex.zi0.e
import app.badge.InboxUpdateEvent
import app.chat.icons.Logger
import app.dashboard.filters.InboxFilterWrapper as FilterWrapper
import app.dashboard.filters.InboxFilterWrapperService
import app.filtermodel.FiltersContainer2
import app.mappers.NotificationMappers
import app.notifications.ReadResult
import app.socket.NotificationPayload
import app.socket.SocketBody
import app.talks.model.InboxNotification
import app.talks.model.TalksNotification
import app.talks.socket.TalksSocketBody
import app.utils.SchedulerTransformers
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.repository.notification.InboxFilterRepository
import com.zalravo.prototype.data.repository.notification.InboxRepository
import com.zalravo.prototype.data.repository.notification.managers.InboxMessageSender
import com.zalravo.prototype.data.repository.notification.managers.InboxSocketManager
import com.zalravo.prototype.data.repository.notification.managers.UsersManager
import com.zalravo.prototype.data.repository.notification.managers.UsersOnlineManager
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject

/**
 * connectionCheckUtils and reauthAccountService are not stored and are used only inside init.
 * handlerThread.looper is read while init runs, so the HandlerThread has to be started before this
 * class is built, or the looper it returns is null.
 */
class InboxManager @Inject constructor(
    private val domainManager: DomainManager,
    connectionCheckUtils: NetworkConnectionCheckUtils,
    reauthAccountService: AccountChangedHandler,
    private val handlerThread: HandlerThread,
    private val inboxRepository: InboxRepository,
    private val inboxFilterRepository: InboxFilterRepository,
    private val filterWrapperService: InboxFilterWrapperService,
    private val preferences: SharedPreferencesHelper,
    private val usersManager: UsersManager,
    private val usersOnlineManager: UsersOnlineManager,
    private val socketManager: InboxSocketManager,
    private val inboxMessageSender: InboxMessageSender
) {

    companion object {
        private val sourceFileName = "InboxManager.kt"

        // Call logging hook, intentionally left without output.
        private fun recordCall(message: () -> String) {
        }
    }

    /**
     * combinePayloadFilter writes the observable it builds for each payload into one of these two
     * fields: the first in new-inbox mode, the second in old-inbox mode. Each write replaces the
     * previous value.
     */
    private var newInboxObservable: e<Pair<NotificationPayload, FiltersContainer2>>? = null
    private var oldInboxObservable: e<Pair<NotificationPayload, FiltersContainer2>>? = null
    /**
     * Holds the subscriptions made in init and in every subscribeSocketPayloads call.
     * onLogoutCleanup calls c() on it.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Each entry is (entity type, entity id, linked entity type). A null third value sends a retry
     * through sendReadEntity, and a non-null one sends it through readLinkedEntity.
     */
    private val failedMessages: Queue<Tuple<String, String, String?>> = ConcurrentLinkedQueue()

    init {
        // Each connection state passes through passConnectionState, which returns it unchanged,
        // and then reaches retryFailedMessages. Errors go to onConnectionError.
        subscriptions.a(
            connectionCheckUtils.isThereInternetConnectionAsync()
                .i(SchedulerTransformers.applySchedulers())
                .H { passConnectionState(it) }
                .z0({ retryFailedMessages(it) }, { onConnectionError(it) })
        )

        // This is a second pipeline on the same connection source. A true value calls
        // trySendAllFailedChatMessages through onConnectionRestored. The value is then inverted by
        // negate and stored, so true (connected) stores offline mode false and false stores
        // offline mode true.
        subscriptions.a(
            connectionCheckUtils.isThereInternetConnectionAsync()
                .B { onConnectionRestored(it) }
                .X { negate(it) }
                .y0 { storeOfflineMode(it) }
        )

        // handleLogout logs out the socket and the repository and yields true. onLogoutCleanup is
        // the success handler, so repository and filter cleanup run only when that step completes
        // without error. Errors go to onLogoutError.
        subscriptions.a(
            domainManager.logoutObservable
                .e0(rx.schedulers.Schedulers.io())
                .F0 { handleLogout(it) }
                .i(SchedulerTransformers.applyIoSchedulers())
                .z0({ onLogoutCleanup(it) }, { onLogoutError(it) })
        )
        // Every re-authentication event reaches clearFailedMessagesAndResubscribe, whatever its
        // Boolean value.
        subscriptions.a(
            reauthAccountService.observe()
                .i(SchedulerTransformers.applySchedulers())
                .z0({ onAccountReauth(it) }, { onReauthError(it) })
        )
        // Events from the first-page listener are turned into first-page loads on handlerThread's
        // looper. The resulting event is handed back to socketManager; a failed load goes to
        // onFirstPageError and the listener stays on for the next request.
        subscriptions.a(
            socketManager.getFirstPageListener()
                .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .F0 { loadFirstPageSources(it).l0 { error -> onFirstPageError(error); e.F() } }
                .z0({ onFirstPageLoaded(it) }, { onFirstPageError(it) })
        )

        // Socket pages are paired with the current filter by toSocketPayloads, then applied by
        // subscribeSocketPayloads, which adds its own subscription to subscriptions.
        subscribeSocketPayloads(
            toSocketPayloads(socketManager.getSocketPageObservable())
        )

        // Each talks socket body is paired with the talks filter by combineTalksSocketFilter, and
        // handleTalksSocketPage applies it to the matching repository. loadNewUnreadTalks then
        // asks for the "TALKS" unread value and ignores the event it receives. The same i0(30L)
        // step used for the first-page sources is applied here to the socket source.
        subscriptions.a(
            socketManager.getTalksPageObservable()
                .i0(30L)
                .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .a1(filterWrapperService.talksFilter.k0()) { socketBody, filterWrapper -> combineTalksSocketFilter(socketBody, filterWrapper) }
                .F0 { handleTalksSocketPage(it) }
                .K { event: Any? -> loadNewUnreadTalks(event) }
                .z0({ onTalksPageEvent(it) }, { onTalksPageError(it) })
        )

        // System talks bodies are paired with the whole filter wrapper, not just its filter,
        // because resetTalksSystemPage reads wrapper.filter itself and then, for a filtered view,
        // resets the talks page through filterWrapperService.
        subscriptions.a(
            socketManager.getTalksSystemPageObservable()
                .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .a1(filterWrapperService.talksFilter.k0()) { socketBody, filterWrapper -> combineTalksSystemFilter(socketBody, filterWrapper) }
                .F0 { resetTalksSystemPage(it) }
                .z0({ onTalksSystemPage(it) }, { onTalksSystemError(it) })
        )
    }

    /**
     * The changed flag is not read, so every emission runs the full reset.
     */
    private fun onAccountReauth(changed: Boolean?) {
        recordCall { "InboxManager:REAUTH ACCOUNT SERVICE: CALLS" }
        clearFailedMessagesAndResubscribe()
    }

    /**
     * The order matters here. Pending reads are dropped first, and usersManager is cleared before
     * initUsersObservables runs again, so the init works on the cleared manager. The filter
     * service is reset before the socket and online-status subscriptions are renewed. Failed chat
     * messages are resent only after those subscriptions exist again.
     */
    private fun clearFailedMessagesAndResubscribe() {
        failedMessages.clear()

        usersManager.clear()

        filterWrapperService.reset()

        usersManager.initUsersObservables()

        socketManager.resubscribeToSocket()
        usersOnlineManager.resubscribe()

        inboxMessageSender.trySendAllFailedChatMessages()
    }

    private fun onReauthError(error: Throwable?) {
    }

    /**
     * Reports the event from loadFirstPageSources to socketManager.firstPageLoadCompleted.
     */
    private fun onFirstPageLoaded(event: InboxUpdateEvent) {
        socketManager.firstPageLoadCompleted(event)
    }

    private fun onFirstPageError(error: Throwable?) {
    }

    /**
     * The source set depends on the preferences at call time. With new inbox and team chat both
     * on, the new-notifications, team-chats and talks first pages are combined. With new inbox on
     * and team chat off, the notifications-center and talks pages are combined. With new inbox
     * off, the old notifications first page is used alone. In the two combined cases, the combiner
     * returns only the talks event and discards the others. The event parameter is not read.
     */
    private fun loadFirstPageSources(event: Boolean?): e<InboxUpdateEvent> {
        recordCall { "InboxManager:FIRST PAGE LISTENER: CALLS" }

        return if (preferences.isNewInboxEnabled()) {
            if (preferences.isTeamChatEnabled()) {
                e.d1(
                    inboxRepository.getNewNotificationsFirstPage().i0(30L),
                    inboxRepository.getTeamChatsFirstPage().i0(30L),
                    inboxRepository.getTalksFirstPage().i0(30L)
                ) { _: InboxUpdateEvent?, _: InboxUpdateEvent?, talks: InboxUpdateEvent? -> talks }
            } else {
                e.c1(
                    inboxRepository.getNotificationsCenterFirstPage().i0(30L),
                    inboxRepository.getTalksFirstPage().i0(30L)
                ) { _: InboxUpdateEvent?, talks: InboxUpdateEvent? -> talks }
            }
        } else {
            inboxRepository.getOldNotificationsFirstPage().i0(30L)
        }
    }

    /**
     * socketManager.logout runs as soon as this method is called, before the repository logout
     * stream is used. Whatever the repository emits is replaced by true.
     */
    private fun handleLogout(loggedOut: Boolean?): e<Boolean> {
        socketManager.logout()
        return inboxRepository.logout().m0 { true }
    }

    /**
     * Clears the cached inbox and resets filter state for the "ALL" category before c() is called
     * on subscriptions.
     */
    private fun onLogoutCleanup(result: Boolean?) {
        inboxRepository.clear()
        inboxFilterRepository.reset("ALL")
        subscriptions.c()
    }

    private fun onLogoutError(error: Throwable?) {
    }

    private fun passConnectionState(hasConnection: Boolean): Boolean {
        return hasConnection
    }

    private fun negate(hasConnection: Boolean): Boolean {
        return !hasConnection
    }

    /**
     * Receives the negated connection state from the second connection pipeline, so the stored
     * value is true exactly when there is no connection.
     */
    private fun storeOfflineMode(offlineMode: Boolean) {
        preferences.setOfflineMode(offlineMode)
    }

    /**
     * Only a true state triggers trySendAllFailedChatMessages. A false state does nothing here.
     */
    private fun onConnectionRestored(connectionExist: Boolean) {
        if (connectionExist) {
            inboxMessageSender.trySendAllFailedChatMessages()
        }
    }

    private fun onConnectionError(error: Throwable?) {
    }

    /**
     * Works on a snapshot so that removals from failedMessages during the loop do not change what
     * is walked. Example: the queue holds A and B. A succeeds and is removed. B fails with
     * NetworkConnectionException and stays for the next emission. If B fails with any other error,
     * it is removed and logged. A repeated network failure does not add a second copy, because
     * addFailedRequest checks contains first.
     */
    private fun retryFailedMessages(hasConnection: Boolean?) {
        val copyQueue = ConcurrentLinkedQueue(failedMessages)
        var holder = copyQueue.poll()
        while (holder != null) {
            val pending = holder
            sendPendingEntity(pending.first, pending.second, pending.third)
                .z0({ failedMessages.remove(pending) }, { throwable ->
                    if (throwable !is NetworkConnectionException) {
                        failedMessages.remove(pending)
                        Logger.logError(throwable)
                    }
                })
            holder = copyQueue.poll()
        }
    }

    /**
     * The socket data is cast to TalksSocketBody?. Null data, or a mapper that returns null,
     * leaves an empty TalksNotification() to apply. A successfully mapped notification is passed
     * through NotificationMappers.withDomain with domainManager before it is used.
     */
    private fun handleTalksSocketPage(pair: Pair<SocketBody, FiltersContainer2>): e<*> {
        val (socketBody, filter) = pair
        var talksNotification: TalksNotification? = null
        val attachment = socketBody.data as TalksSocketBody?
        if (attachment != null) {
            val mappedNotification = NotificationMappers.toTalksNotification(attachment)
            if (mappedNotification != null) {
                talksNotification = NotificationMappers.withDomain(mappedNotification, domainManager)
            }
        }

        if (talksNotification == null) {
            talksNotification = TalksNotification()
        }

        // The plain repository, keyed by account id, is used only when no filter is active and the
        // query is empty. A non-empty query alone sends the page to inboxFilterRepository, even
        // when isFiltered is false.
        if (!filter.isFiltered() && filter.getCurrentFilter().getQuery().isEmpty()) {
            val accountId = domainManager.getAccountId()
            return inboxRepository.applyTalksSocketPage(talksNotification, accountId)
        }

        return inboxFilterRepository.applyTalksSocketPage(talksNotification, filter)
    }

    /**
     * Keeps only the wrapper's filter, so handleTalksSocketPage cannot see the page or force
     * values.
     */
    private fun combineTalksSocketFilter(socketBody: SocketBody, filterWrapper: FilterWrapper): Pair<SocketBody, FiltersContainer2> {
        return socketBody to filterWrapper.filter
    }

    /**
     * The incoming event is ignored. Every talks page applied leads to a fresh "TALKS" unread
     * request.
     */
    private fun loadNewUnreadTalks(event: Any?): e<String> {
        return inboxRepository.getNewUnread("TALKS")
    }

    private fun onTalksPageEvent(unread: String?) {
    }

    private fun onTalksPageError(error: Throwable?) {
    }

    /**
     * Returns true only when newFilter.force is false and both filter keys match. A forced wrapper
     * always yields false. Example: keys "a" and "a" with force false give true, keys "a" and "b"
     * give false, and keys "a" and "a" with force true give false.
     */
    private fun isInboxFilterChanged(currentFilter: FilterWrapper, newFilter: FilterWrapper): Boolean {
        return if (newFilter.force) {
            false
        } else {
            currentFilter.filterKey == newFilter.filterKey
        }
    }

    private fun combineTalksSystemFilter(socketBody: SocketBody, filterWrapper: FilterWrapper): Pair<SocketBody, FilterWrapper> {
        return socketBody to filterWrapper
    }

    /**
     * For a filtered talks view, the talks page is reset to 0 through filterWrapperService and the
     * method returns e.U(STATUS_OK) without loading anything. Otherwise it loads talks page 0 from
     * InboxRepository.
     */
    private fun resetTalksSystemPage(pair: Pair<SocketBody, FilterWrapper>): e<InboxUpdateEvent> {
        return if (pair.second.filter.isFiltered()) {
            filterWrapperService.updateTalksPage(0)
            e.U(InboxUpdateEvent.STATUS_OK)
        } else {
            inboxRepository.getTalks(0)
        }
    }

    private fun onTalksSystemPage(event: InboxUpdateEvent?) {
    }

    private fun onTalksSystemError(error: Throwable?) {
    }

    /**
     * Returns true for any page value except -1. The same test is repeated in the other
     * page-loaded checks below.
     */
    private fun passInboxFilter(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    private fun isNotificationCenterPageLoaded(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    /**
     * Duplicates are judged by Tuple's equals, so the same request failing repeatedly is queued
     * only once.
     */
    fun addFailedRequest(tuple: Tuple<String, String, String?>) {
        if (!failedMessages.contains(tuple)) {
            failedMessages.add(tuple)
        }
    }

    /**
     * On failure, onReadEntityError is called with the original type and id so the request can be
     * queued for a later retry.
     */
    fun sendReadEntity(type: String, entityId: String): e<Void> {
        return inboxRepository.readEntity(type, entityId)
            .A { error -> onReadEntityError(type, entityId, error) }
    }

    /**
     * Only NetworkConnectionException queues the request, with a null linked type. Any other error
     * is not stored. Example: a network failure while reading ("X", "42") queues Tuple("X", "42",
     * null).
     */
    private fun onReadEntityError(type: String, entityId: String, error: Throwable?) {
        if (error is NetworkConnectionException) {
            // No internet connection. put payload to queue
            addFailedRequest(Tuple(type, entityId, null))
        }
    }

    /**
     * Routes queued requests by the third tuple value. Example: Tuple("X", "42", null) goes to
     * sendReadEntity("X", "42"), and Tuple("X", "42", "Y") goes to readLinkedEntity("X", "42",
     * "Y"). Both targets queue themselves again on a network failure.
     */
    fun sendPendingEntity(
        entityType: String,
        linkedEntityId: String,
        linkedEntityType: String?
    ): e<Void> {
        return if (linkedEntityType != null) {
            readLinkedEntity(entityType, linkedEntityId, linkedEntityType)
        } else {
            sendReadEntity(entityType, linkedEntityId)
        }
    }

    /**
     * On failure, onReadLinkedEntityError receives all three values so the queued tuple keeps the
     * linked type.
     */
    fun readLinkedEntity(
        entityType: String,
        linkedEntityId: String,
        linkedEntityType: String
    ): e<Void> {
        return inboxRepository.readLinkedEntity(entityType, linkedEntityId, linkedEntityType)
            .A { error ->
                onReadLinkedEntityError(
                    entityType,
                    linkedEntityId,
                    linkedEntityType,
                    error
                )
            }
    }

    /**
     * Queues the request only on NetworkConnectionException, keeping linkedEntityType so that a
     * retry returns to readLinkedEntity.
     */
    private fun onReadLinkedEntityError(
        entityType: String,
        linkedEntityId: String,
        linkedEntityType: String,
        error: Throwable?
    ) {
        if (error is NetworkConnectionException) {
            // No internet connection. put payload to queue
            addFailedRequest(Tuple(entityType, linkedEntityId, linkedEntityType))
        }
    }

    /**
     * Public, so more payload streams can be attached. Each call adds another subscription to
     * subscriptions, and that subscription uses the handlerThread looper schedulers.
     */
    fun subscribeSocketPayloads(payloads: e<Pair<NotificationPayload, FiltersContainer2>>) {
        subscriptions.a(
            payloads.D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
                .F0 { applySocketPage(it) }
                .z0({ result: Any? -> onSocketNext(result) }, { onSocketPipelineError(it) })
        )
    }

    /**
     * Only isFiltered decides the target here; unlike the talks paths, the query is not checked.
     * Filtered pages go to inboxFilterRepository together with the filter.
     */
    private fun applySocketPage(pair: Pair<NotificationPayload, FiltersContainer2>): e<*> {
        val (payload, filter) = pair
        return if (filter.isFiltered()) {
            inboxFilterRepository.applySocketPage(payload, filter)
        } else {
            inboxRepository.applySocketPage(payload)
        }
    }

    private fun onSocketNext(result: Any?) {
    }

    private fun onSocketPipelineError(error: Throwable?) {
    }

    /**
     * Returns true only for a non-forced wrapper with the same filterKey as the previous one. A
     * forced wrapper always yields false.
     */
    private fun isNotificationsFilterChanged(currentFilter: FilterWrapper, newFilter: FilterWrapper): Boolean {
        return if (newFilter.force) {
            false
        } else {
            currentFilter.filterKey == newFilter.filterKey
        }
    }

    private fun isNewNotificationsPageLoaded(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    /**
     * Resets the "NOTIFICATIONS" filter data when the key changes or a page-0 request arrives.
     * Example: same key and page 2 gives no reset, same key and page 0 gives a reset, and a new
     * key with page 3 gives a reset. Returns newFilter so that the next step loads the new
     * wrapper.
     */
    private fun onNotificationsFilterChanged(
        currentFilter: FilterWrapper,
        newFilter: FilterWrapper
    ): FilterWrapper {
        if (currentFilter.filterKey != newFilter.filterKey || newFilter.page == 0) {
            inboxFilterRepository.reset("NOTIFICATIONS")
        }

        return newFilter
    }

    /**
     * An unfiltered view loads page filterWrapper.page of new notifications. A filtered view asks
     * the filter repository for its next page, using the wrapper.
     */
    private fun loadNewNotificationsPage(filterWrapper: FilterWrapper): e<InboxUpdateEvent> {
        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getNewNotificationsList(filterWrapper.page)
        } else {
            inboxFilterRepository.getNextPageNotifications(filterWrapper)
        }
    }

    /**
     * Lists the old inbox. The page -1 check, the "INBOX" reset rule and loadInboxPage are applied
     * to each inboxFilter wrapper.
     */
    fun inboxList(): e<InboxUpdateEvent> {
        return filterWrapperService.inboxFilter.k0()
            .H { passInboxFilter(it) }
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .t0 { currentFilter, newFilter -> onInboxFilterChanged(currentFilter, newFilter) }
            .F0 { loadInboxPage(it) }
    }

    /**
     * Same rule as onNotificationsFilterChanged, applied to the "INBOX" category.
     */
    private fun onInboxFilterChanged(
        currentFilter: FilterWrapper,
        newFilter: FilterWrapper
    ): FilterWrapper {
        if (currentFilter.filterKey != newFilter.filterKey || newFilter.page == 0) {
            inboxFilterRepository.reset("INBOX")
        }

        return newFilter
    }

    /**
     * Unfiltered requests load the old notification list by page number. Filtered ones get the
     * next page from InboxFilterRepository.
     */
    private fun loadInboxPage(filterWrapper: FilterWrapper): e<InboxUpdateEvent> {
        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getOldNotificationList(filterWrapper.page)
        } else {
            inboxFilterRepository.getNextPage(filterWrapper)
        }
    }

    /**
     * Lists new notifications. Wrappers from notificationsFilter go through the page -1 check, the
     * "NOTIFICATIONS" reset rule and loadNewNotificationsPage.
     */
    fun notificationList(): e<InboxUpdateEvent> {
        return filterWrapperService.notificationsFilter.k0()
            .H { isNewNotificationsPageLoaded(it) }
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .t0 { currentFilter, newFilter -> onNotificationsFilterChanged(currentFilter, newFilter) }
            .F0 { loadNewNotificationsPage(it) }
    }

    /**
     * Lists the notifications center. passNotificationCenterFilter returns each wrapper unchanged
     * before the page check and the "NOTIFICATIONS_CENTER" reset rule.
     */
    fun notificationCenterList(): e<InboxUpdateEvent> {
        return filterWrapperService.notificationsCenterFilter.X { passNotificationCenterFilter(it) }
            .H { isNotificationCenterPageLoaded(it) }
            .k0()
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .t0 { currentFilter, newFilter -> onNotificationCenterFilterChanged(currentFilter, newFilter) }
            .F0 { loadNotificationCenterList(it) }
    }

    private fun passNotificationCenterFilter(filterWrapper: FilterWrapper): FilterWrapper {
        return filterWrapper
    }

    /**
     * A key change or a page-0 request clears the "NOTIFICATIONS_CENTER" filter data. newFilter is
     * returned unchanged.
     */
    private fun onNotificationCenterFilterChanged(
        currentFilter: FilterWrapper,
        newFilter: FilterWrapper
    ): FilterWrapper {
        if (currentFilter.filterKey != newFilter.filterKey || newFilter.page == 0) {
            inboxFilterRepository.reset("NOTIFICATIONS_CENTER")
        }

        return newFilter
    }

    /**
     * An unfiltered view loads the given page of the notifications center. A filtered view uses
     * the filter repository's notifications-center paging.
     */
    private fun loadNotificationCenterList(filterWrapper: FilterWrapper): e<InboxUpdateEvent> {
        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getNotificationsCenterList(filterWrapper.page)
        } else {
            inboxFilterRepository.getNextPageNotificationsCenter(filterWrapper)
        }
    }

    /**
     * Emits talks notification lists. isTalksFilterChanged compares each wrapper with the previous
     * one before loadTalksNotifications chooses the source.
     */
    fun talksNotificationObservable(): e<List<TalksNotification>> {
        return filterWrapperService.talksFilter.k0()
            .H { isTalksNotificationLoaded(it) }
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .x { currentFilter: FilterWrapper, newFilter: FilterWrapper -> isTalksFilterChanged(currentFilter, newFilter) }
            .F0 { loadTalksNotifications(it) }
    }

    private fun isTalksNotificationLoaded(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    /**
     * A key change or a page-0 request clears the "TALKS" filter data before loadTalksPage runs.
     * newFilter is returned unchanged.
     */
    private fun onTalksFilterChanged(
        currentFilter: FilterWrapper,
        newFilter: FilterWrapper
    ): FilterWrapper {
        if (currentFilter.filterKey != newFilter.filterKey || newFilter.page == 0) {
            inboxFilterRepository.reset("TALKS")
        }

        return newFilter
    }

    /**
     * Uses the repository's talks stream only when no filter is active and the query is empty.
     * Otherwise it uses the filter repository's talks stream for this wrapper.
     */
    private fun loadTalksNotifications(filterWrapper: FilterWrapper): e<List<TalksNotification>> {
        return if (!filterWrapper.filter.isFiltered() && filterWrapper.filter.getCurrentFilter().getQuery().isEmpty()) {
            inboxRepository.getTalksNotificationObservable()
        } else {
            inboxFilterRepository.getNotificationObservableTalks(filterWrapper)
        }
    }

    /**
     * Pages talks lists from talksFilter: the page -1 check, then the "TALKS" reset rule, then
     * loadTalksPage.
     */
    fun talksList(): e<InboxUpdateEvent> {
        return filterWrapperService.talksFilter
            .H { isTalksPageLoaded(it) }
            .k0()
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .t0 { currentFilter, newFilter -> onTalksFilterChanged(currentFilter, newFilter) }
            .F0 { loadTalksPage(it) }
    }

    /**
     * Same source rule as loadTalksNotifications. Unfiltered talks with an empty query are loaded
     * by page number from InboxRepository.
     */
    private fun loadTalksPage(filterWrapper: FilterWrapper): e<InboxUpdateEvent> {
        return if (!filterWrapper.filter.isFiltered() && filterWrapper.filter.getCurrentFilter().getQuery().isEmpty()) {
            inboxRepository.getTalks(filterWrapper.page)
        } else {
            inboxFilterRepository.getNextPageTalks(filterWrapper)
        }
    }

    private fun isTalksPageLoaded(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    /**
     * Returns true only when newFilter is not forced and the keys match. A forced wrapper always
     * gives false.
     */
    private fun isTalksFilterChanged(currentFilter: FilterWrapper, newFilter: FilterWrapper): Boolean {
        return if (newFilter.force) {
            false
        } else {
            currentFilter.filterKey == newFilter.filterKey
        }
    }

    /**
     * An unfiltered view loads the given team-chats page. A filtered view gets the filter
     * repository's next team-chats page.
     */
    private fun loadTeamChatsPage(filterWrapper: FilterWrapper): e<InboxUpdateEvent> {
        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getTeamChatsList(filterWrapper.page)
        } else {
            inboxFilterRepository.getNextPageTeamChats(filterWrapper)
        }
    }

    /**
     * Pages team chats. The wrapper passes unchanged through passTeamChatsFilter, then through the
     * page -1 check and the "TEAM_CHATS" reset rule.
     */
    fun teamChatsList(): e<InboxUpdateEvent> {
        return filterWrapperService.teamChatsFilter
            .X { passTeamChatsFilter(it) }
            .H { isTeamChatsListLoaded(it) }
            .k0()
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .t0 { currentFilter, newFilter -> applyTeamChatsFilter(currentFilter, newFilter) }
            .F0 { loadTeamChatsPage(it) }
    }

    private fun passTeamChatsFilter(filterWrapper: FilterWrapper): FilterWrapper {
        return filterWrapper
    }

    private fun isTeamChatsListLoaded(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    /**
     * A key change or a page-0 request clears the "TEAM_CHATS" filter data. newFilter is returned
     * so that it is the wrapper loaded.
     */
    private fun applyTeamChatsFilter(
        currentFilter: FilterWrapper,
        newFilter: FilterWrapper
    ): FilterWrapper {
        if (currentFilter.filterKey != newFilter.filterKey || newFilter.page == 0) {
            inboxFilterRepository.reset("TEAM_CHATS")
        }

        return newFilter
    }

    /**
     * Emits team-chat notification lists. Each wrapper is compared by isTeamChatsFilterChanged
     * before loadTeamChatsObservable runs.
     */
    fun teamChatsObservable(): e<List<InboxNotification>> {
        return filterWrapperService.teamChatsFilter
            .X { passTeamChatsObservableFilter(it) }
            .H { isTeamChatsObservableLoaded(it) }
            .k0()
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .x { currentFilter: FilterWrapper, newFilter: FilterWrapper -> isTeamChatsFilterChanged(currentFilter, newFilter) }
            .F0 { loadTeamChatsObservable(it) }
    }

    private fun passTeamChatsObservableFilter(filterWrapper: FilterWrapper): FilterWrapper {
        return filterWrapper
    }

    private fun isTeamChatsObservableLoaded(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    /**
     * Returns true only for a non-forced wrapper whose key equals the previous key. A forced
     * wrapper always returns false.
     */
    private fun isTeamChatsFilterChanged(currentFilter: FilterWrapper, newFilter: FilterWrapper): Boolean {
        return if (newFilter.force) {
            false
        } else {
            currentFilter.filterKey == newFilter.filterKey
        }
    }

    /**
     * initUsersObservables runs every time a wrapper reaches this loader, before either source is
     * chosen.
     */
    private fun loadTeamChatsObservable(filterWrapper: FilterWrapper): e<List<InboxNotification>> {
        usersManager.initUsersObservables()

        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getTeamChatsObservable()
        } else {
            inboxFilterRepository.getNotificationObservableTeamChats(filterWrapper)
        }
    }

    /**
     * Emits old-inbox notification lists. Each inboxFilter wrapper goes through the page -1 check
     * and isInboxFilterChanged, then loadInboxNotifications.
     */
    fun inboxObservable(): e<List<InboxNotification>> {
        return filterWrapperService.inboxFilter
            .H { isInboxPageLoaded(it) }
            .k0()
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .x { currentFilter: FilterWrapper, newFilter: FilterWrapper -> isInboxFilterChanged(currentFilter, newFilter) }
            .F0 { loadInboxNotifications(it) }
    }

    private fun isInboxPageLoaded(filterWrapper: FilterWrapper): Boolean {
        return filterWrapper.page != -1
    }

    /**
     * User observables are initialised on each call. An unfiltered view then reads the old
     * notification stream, and a filtered view reads the filter repository's stream for the
     * wrapper.
     */
    private fun loadInboxNotifications(filterWrapper: FilterWrapper): e<List<InboxNotification>> {
        usersManager.initUsersObservables()

        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getOldNotificationObservable()
        } else {
            inboxFilterRepository.getNotificationObservable(filterWrapper)
        }
    }

    /**
     * Emits notifications-center lists. Wrappers pass unchanged through
     * passNotificationCenterFilter before the page check and isNotificationCenterFilterChanged.
     */
    fun notificationCenterObservable(): e<List<InboxNotification>> {
        return filterWrapperService.notificationsCenterFilter
            .X { passNotificationCenterFilter(it) }
            .H { isNotificationCenterPageLoaded(it) }
            .k0()
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .x { currentFilter: FilterWrapper, newFilter: FilterWrapper -> isNotificationCenterFilterChanged(currentFilter, newFilter) }
            .F0 { loadNotificationCenter(it) }
    }

    /**
     * Returns true only when the keys match and newFilter is not forced. A forced wrapper always
     * yields false.
     */
    private fun isNotificationCenterFilterChanged(currentFilter: FilterWrapper, newFilter: FilterWrapper): Boolean {
        return if (newFilter.force) {
            false
        } else {
            currentFilter.filterKey == newFilter.filterKey
        }
    }

    /**
     * Initialises user observables on each call. It then chooses the notifications-center stream
     * when no filter is active, and the filter repository's notifications-center stream otherwise.
     */
    private fun loadNotificationCenter(filterWrapper: FilterWrapper): e<List<InboxNotification>> {
        usersManager.initUsersObservables()

        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getNotificationCenterObservable()
        } else {
            inboxFilterRepository.getNotificationObservableNotificationsCenter(filterWrapper)
        }
    }

    /**
     * Emits new-notification lists. Each notificationsFilter wrapper is compared by
     * isNotificationsFilterChanged before loadNewNotifications runs.
     */
    fun newNotificationsObservable(): e<List<InboxNotification>> {
        return filterWrapperService.notificationsFilter
            .H { isNewNotificationsPageLoaded(it) }
            .k0()
            .D0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .e0(rx.android.schedulers.AndroidSchedulers.from(handlerThread.looper))
            .x { currentFilter: FilterWrapper, newFilter: FilterWrapper -> isNotificationsFilterChanged(currentFilter, newFilter) }
            .F0 { loadNewNotifications(it) }
    }

    /**
     * Initialises user observables, then reads the repository's new-notifications stream when no
     * filter is active, or the filter repository's notifications stream when one is.
     */
    private fun loadNewNotifications(filterWrapper: FilterWrapper): e<List<InboxNotification>> {
        usersManager.initUsersObservables()

        return if (!filterWrapper.filter.isFiltered()) {
            inboxRepository.getNewNotificationsObservable()
        } else {
            inboxFilterRepository.getNotificationObservableNotifications(filterWrapper)
        }
    }

    /**
     * Public entry used by init on the socket page stream. Each payload is expanded by
     * combinePayloadFilter into payload/filter pairs.
     */
    fun toSocketPayloads(socketObservable: e<NotificationPayload>): e<Pair<NotificationPayload, FiltersContainer2>> {
        return socketObservable.K { payload -> combinePayloadFilter(payload) }
    }

    /**
     * The inbox mode is read for each payload, so a change in preferences takes effect on the next
     * push. In new-inbox mode, the three filter sources are captured once here and each payload is
     * split into per-notification pairs by buildNotifications. In old-inbox mode, the payload is
     * paired with inboxFilter's filter.
     */
    private fun combinePayloadFilter(payload: NotificationPayload): e<Pair<NotificationPayload, FiltersContainer2>> {
        val observable: e<Pair<NotificationPayload, FiltersContainer2>>
        if (preferences.isNewInboxEnabled()) {
            val notificationsFilter = filterWrapperService.notificationsFilter.k0()
            val teamChatsFilter = filterWrapperService.teamChatsFilter.k0()
            val notificationsCenterFilter = filterWrapperService.notificationsCenterFilter.k0()
            observable = e.U(payload).l { item ->
                buildNotifications(notificationsFilter, teamChatsFilter, notificationsCenterFilter, item)
            }
            newInboxObservable = observable
        } else {
            observable = e.U(payload).a1(filterWrapperService.inboxFilter.k0()) { socketPayload, filterWrapper ->
                combineSocketPayloadFilter(socketPayload, filterWrapper)
            }
            oldInboxObservable = observable
        }
        return observable
    }

    /**
     * Keeps only filterWrapper.filter, so applySocketPage decides the target from isFiltered
     * alone.
     */
    private fun combineSocketPayloadFilter(
        payload: NotificationPayload,
        filterWrapper: FilterWrapper
    ): Pair<NotificationPayload, FiltersContainer2> {
        return payload to filterWrapper.filter
    }

    /**
     * A non-empty inline notifications list is used as it is. Otherwise the notifications are
     * fetched by id, with a null id list replaced by emptyList() and a null type replaced by "".
     * Each notification is then checked by isNotPending, and applyNotification builds its own
     * pair.
     */
    private fun buildNotifications(
        notificationsFilter: e<FilterWrapper>,
        teamChatsFilter: e<FilterWrapper>,
        notificationsCenterFilter: e<FilterWrapper>,
        payload: NotificationPayload
    ): e<Pair<NotificationPayload, FiltersContainer2>> {
        return if (payload.notifications != null && !payload.notifications!!.isEmpty()) {
            e.U(payload.notifications)
        } else {
            inboxRepository.getNotificationsByIds(
                if (payload.notificationIds == null) emptyList() else payload.notificationIds,
                if (payload.type == null) "" else payload.type
            )
        }
            .m { list: List<InboxNotification>? -> list }
            .H { notification: InboxNotification -> isNotPending(notification) }
            .l { notification ->
                applyNotification(
                    payload,
                    notificationsFilter,
                    teamChatsFilter,
                    notificationsCenterFilter,
                    notification
                )
            }
    }

    /**
     * True when NotificationMappers.isPending reports the notification as not pending.
     */
    private fun isNotPending(notification: InboxNotification): Boolean {
        return !NotificationMappers.isPending(notification)
    }

    /**
     * Builds one pair per notification. The flags and the one-item list are set on payload.copy(),
     * not on payload itself, and the result carries exactly one notification.
     */
    private fun applyNotification(
        payload: NotificationPayload,
        notificationsFilter: e<FilterWrapper>,
        teamChatsFilter: e<FilterWrapper>,
        notificationsCenterFilter: e<FilterWrapper>,
        notification: InboxNotification
    ): e<Pair<NotificationPayload, FiltersContainer2>> {
        var filterObservable = notificationsFilter
        val copy = payload.copy()

        // In domain zone "com", a notification that NotificationMappers.isNotification accepts is
        // marked as a notification and keeps notificationsFilter. Any other notification in that
        // zone is marked as a team chat and uses teamChatsFilter. Every other zone marks the
        // payload as notifications center and uses notificationsCenterFilter. In each case exactly
        // one of the three flags is true.
        if (domainManager.getCurrentDomainZone() == "com") {
            if (NotificationMappers.isNotification(notification)) {
                copy.isNotification = true
                copy.isTeamChat = false
                copy.isNotificationsCenter = false
            } else {
                copy.isTeamChat = true
                copy.isNotification = false
                copy.isNotificationsCenter = false
                filterObservable = teamChatsFilter
            }
        } else {
            copy.isNotification = false
            copy.isTeamChat = false
            copy.isNotificationsCenter = true
            filterObservable = notificationsCenterFilter
        }

        // Replaces the list on the copy with only this notification, so each pair applied by
        // applySocketPage holds a single item.
        copy.notifications = arrayListOf(notification)

        // Pairs the prepared copy with the filter of whichever wrapper source was chosen above.
        return e.U(copy).a1(filterObservable) { item: NotificationPayload, filterWrapper: FilterWrapper -> combineSocketPayloadFilter(item, filterWrapper) }
    }

    /**
     * Passes the read request straight to InboxRepository. Failures here are not added to
     * failedMessages.
     */
    fun readNotifications(
        ids: List<String>,
        externalIds: List<Int>,
        isRead: Boolean,
        itemsType: String
    ): e<ReadResult> {
        return inboxRepository.readNotification(ids, externalIds, isRead, itemsType)
    }

    /**
     * Resets one filter category by its type string, such as "INBOX" or "TALKS", in
     * InboxFilterRepository.
     */
    fun resetFilter(type: String) {
        inboxFilterRepository.reset(type)
    }
}
