package caltarex.notifications

import android.os.Bundle
import android.os.HandlerThread
import android.util.Log
import android.util.Pair
import rx.android.schedulers.AndroidSchedulers
import caltarex.zi0.e
import app.analytics.AmplitudeAnalytic
import app.badge.InboxUpdateEvent
import app.inbox.presentation.ChatEntry
import app.inbox.presentation.ChatMetadata
import app.filtermodel.FiltersContainer2
import app.dashboard.filters.FilterService
import app.dashboard.filters.InboxFilterWrapperService
import caltarex.filters.FilterItemsBuilder
import caltarex.inbox.InboxItemMapper
import app.notifications.interactor.NotificationsCenterInteractor
import app.performance.PerformanceYandexLensService
import app.preferences.AccountPreferenceUtils
import app.inbox2.InboxPresenter2
import app.router.InboxRouter
import app.network.rx.RxTransformers
import app.chat.icons.AccountCurrentHelper
import app.inboxview.InboxView
import com.zalravo.prototype.data.mappers.integrations.IntegrationsMapper
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel

class NotificationsCenterPresenter(notificationsCenterInteractor: NotificationsCenterInteractor,
                                   entityToViewModelMapper: InboxItemMapper,
                                   inboxRouter: InboxRouter,
                                   accountChangedHandler: AccountChangedHandler,
                                   accountCurrentHelper: AccountCurrentHelper,
                                   bgThread: HandlerThread,
                                   filterService: FilterService,
                                   accountPreferenceUtils: AccountPreferenceUtils,
                                   domainManager: DomainManager,
                                   filterItemsBuilder: FilterItemsBuilder,
                                   inboxFilterWrapperService: InboxFilterWrapperService,
                                   integrationsMapper: IntegrationsMapper,
                                   amplitudeEvent: AmplitudeAnalytic,
                                   yandexLensService: PerformanceYandexLensService) : InboxPresenter2(
        notificationsCenterInteractor,
        entityToViewModelMapper,
        inboxRouter,
        accountChangedHandler,
        accountCurrentHelper,
        bgThread,
        filterService,
        accountPreferenceUtils,
        domainManager,
        filterItemsBuilder,
        inboxFilterWrapperService,
        integrationsMapper,
        amplitudeEvent,
        yandexLensService) {
    
    private val notificationsCenterInteractor: NotificationsCenterInteractor = notificationsCenterInteractor
    
    /**
     * This screen has no chat sources and always emits an empty map.
     */
    override fun getChatSources(): e<Map<String, ChatMetadata>> {
        return e.U(emptyMap())
    }
    
    override fun isLegacyInbox(): Boolean {
        return domainManager.isNewInboxEnabled
    }
    
    override fun applyFilters(inboxFiltersContainer: FiltersContainer2) {
        inboxRepository.setFiltersContainer(inboxFiltersContainer)
    }
    
    override fun applyProvidersAndSources(unreadCounts: List<ChatEntry?>?, sources: Map<String?, ChatMetadata?>?) {
        // unreadCounts must not be null here, or the !! throws. The repository is refreshed right
        // after the sources change.
        inboxRepository.setProviders(unreadCounts!!, sources, "NOTIFICATIONS_CENTER")
        inboxRepository.refresh()
    }
    
    override fun updateUnreadCount() {
        unreadCounter.updateCount(viewModel.getCount())
    }
    
    override fun refreshUnreadCounter() {
        // The counter is cleared only while amojo is on. resetUnreadCounter clears it
        // unconditionally.
        if (!viewModel.isAmojoOff) {
            unreadCounter.updateCount(0)
        }
    }
    
    override fun resetUnreadCounter() {
        unreadCounter.updateCount(0)
    }
    
    override fun onQueryChanged(query: String?) {
        super.onQueryChanged(query)
    }
    
    override fun onInitSubscribers() {
        // Each polled string is forwarded to the view's update subject tagged with this screen's
        // key. Errors are dropped.
        compositeSubscription.add(notificationsCenterInteractor.poll("NOTIFICATIONS_CENTER")
                .i0(30L)
                .z0({ s: String -> forwardPollingUpdate(s) })
                { event: Throwable? -> ignorePollingError(event) })
    }
    
    override fun initConnectionStateSubscription() {
        compositeSubscription.add(notificationsCenterInteractor.observeConnectionState()
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                .z0({ c: InboxUpdateEvent ->
                    onNotificationsLoaded(c)
                })
                { event: Throwable? -> onUnreadCountError(event) })
    }
    
    private fun onInboxFiltersLoaded(h: FiltersContainer2) {
        // Only the first container is kept, so a later emission does not replace filters already
        // on the view model. addUser is cleared and the view redrawn on every emission.
        viewModel?.let {
            it as InboxViewModel
            if (it.inboxFiltersContainer == null) {
                it.inboxFiltersContainer = h
                it.flexibleFilters = featureFlags.toFlexibleFilters(h)
            }
            it.isAddUser = false
            (view as InboxView).setData(it)
            (view as InboxView).refreshFilters(true)
        }
    }
    
    private fun onFlexibleFiltersRefreshed(h: FiltersContainer2) {
        (viewModel as InboxViewModel).flexibleFilters = featureFlags.toFlexibleFilters(h)
        (view as InboxView?)?.refreshFilters(false)
    }
    
    override fun initChangeFilterSubscription() {
        // Created only once per live subscription, so repeated calls do not stack listeners. The
        // flexible-filter subscription below is added on every call.
        if (changeFilterSubscription == null || changeFilterSubscription.isUnsubscribed()) {
            changeFilterSubscription = inboxRepository
                    .observeFiltersContainer()
                    .e0(AndroidSchedulers.mainThread())
                    .y0 { h: FiltersContainer2 ->
                        onInboxFiltersLoaded(h)
                    }
        }
        compositeSubscription.add(inboxRepository.observeFlexibleFilters()
                .i(RxTransformers.applySchedulers())
                .z0({ h: FiltersContainer2 ->
                    onFlexibleFiltersRefreshed(h)
                })
                { event: Throwable? -> onFiltersError(event) })
    }
    
    private fun onFiltersError(event: Throwable?) {
        handleError(event)
    }
    
    private fun onNotificationsLoaded(c: InboxUpdateEvent) {
        handleConnectionState(c)
    }
    
    private fun onUnreadCountError(event: Throwable?) {
        handleError(event)
    }
    
    /**
     * Polling errors are dropped without reaching handleError.
     */
    private fun ignorePollingError(event: Throwable?) {}
    private fun forwardPollingUpdate(s: String) {
        (view as InboxView?)?.let {
            it.getUpdatesSubject()?.onNext(Pair.create(s, "NOTIFICATIONS_CENTER"))
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Added on every resume to subscriptions, separate from compositeSubscription. Errors are
        // dropped.
        subscriptions.add(notificationsCenterInteractor.observeUpdates("NOTIFICATIONS_CENTER")
                .k0()
                .z0(
                { s: String -> forwardSubscriptionUpdate(s) })
                { throwable: Throwable? -> ignoreSubscriptionError(throwable) })
    
    }
    
    private fun ignoreSubscriptionError(throwable: Throwable?) {}
    private fun forwardSubscriptionUpdate(s: String) {
        (view as InboxView?)?.let {
            it.getUpdatesSubject()?.onNext(Pair.create(s, "NOTIFICATIONS_CENTER"))
        }
    
    }
    
    override fun createViewModel(savedInstanceState: Bundle?): InboxViewModel {
        // Seeded from preferences and the repository's current filters, so a fresh view model
        // reflects stored mute and chat settings.
        return InboxViewModel().apply {
            setIsAmojoOff(preferences.isAmojoOff())
            isDirectChatEnabled = preferences.isDirectChatEnabled()
            isGroupChatEnabled = preferences.isGroupChatEnabled()
            inboxFiltersContainer = inboxRepository.getFiltersContainer()
            flexibleFilters = featureFlags.toFlexibleFilters(inboxRepository.getFiltersContainer())
            isMuted = preferences.isMuted()
            
        }
    
    }
    
    override fun initNotificationsSubscription() {
        // Skips resubscribing while a live notifications subscription exists, so items are not
        // delivered twice.
        val init = notificationsSubscription == null || notificationsSubscription!!.isUnsubscribed
        Log.d(TAG, "initNotificationsSubscription :: init=$init")
        if (init) {
            notificationsSubscription = notificationsCenterInteractor.getNotifications()
                    .i(itemsTransformer)
                    .h0()
                    .z0({ viewModels: List<Any?> ->
                        onNotificationsReceived(viewModels)
                    })
                    { throwable: Throwable? -> onNotificationsError(throwable) }
        }
    }
    
    private fun onNotificationsReceived(viewModels: List<Any?>) {
        // The type is set before items reach the database subscriber. That subscriber is created
        // lazily on the first batch.
        viewModel.type = "NOTIFICATIONS_CENTER"
        Log.d(TAG, "initNotificationsSubscription :: notifications=$viewModels")
        if (databaseSubscriber == null) {
            initDatabaseSubscriber()
        }
        databaseSubscriber!!.onNext(viewModels as List<com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel<*>>)
    }
    
    private fun onNotificationsError(throwable: Throwable?) {
        handleError(throwable)
    }
}
