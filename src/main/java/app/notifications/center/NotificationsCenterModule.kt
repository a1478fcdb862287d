/*
 * Builds the parts of the notifications center: a file-backed view-state storage, a presenter, the
 * view state that reads that storage, a proxy that joins presenter and view state, and an inbox
 * router. The @Named qualifiers wire them together. The storage named
 * NOTIFICATIONS_CENTER_VIEW_STORAGE is what createViewState takes, and the presenter named
 * NOTIFICATIONS_CENTER_PRESENTER is what createRouter wraps. The module itself holds no state
 * besides its class name.
 */
package app.notifications.center

import android.os.HandlerThread
import app.chat.icons.AccountCurrentHelper
import app.preferences.AccountPreferenceUtils
import app.analytics.AmplitudeAnalytic
import app.due.router.DueRouter
import caltarex.filters.FilterItemsBuilder
import app.groups.router.GroupRouter
import caltarex.inbox.InboxItemMapper
import app.inbox2.InboxPresenter
import app.inbox4.InboxViewProxy
import app.inbox.router.InboxRouter
import app.inbox.presentation.InboxModelPresenter
import app.leads.LeadRouter
import app.notifications.interactor.NotificationsCenterInteractor
import caltarex.notifications.NotificationsCenterPresenter
import app.paths.PathManager
import app.performance.PerformanceYandexLensService
import app.dashboard.filters.FilterService
import app.dashboard.filters.InboxFilterWrapperService
import app.unsorted.router.UnsortedRouter
import app.viewstate.FileViewStateStorage
import app.viewstate.ViewStateStorage
import com.zalravo.prototype.data.mappers.integrations.IntegrationsMapper
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.ModelTransferRepository
import javax.inject.Inject
import javax.inject.Named

class NotificationsCenterModule {

    @JvmField
    val className = NotificationsCenterModule::class.java.simpleName

    @Inject
    @Named("NOTIFICATIONS_CENTER_VIEW_STORAGE")
    fun createViewStateStorage(pathManager: PathManager): ViewStateStorage =
            FileViewStateStorage(pathManager.basePath + className)

    /**
     * Despite the name, it returns an InboxViewProxy over the named presenter and the view state,
     * typed as InboxPresenter.
     */
    @Inject
    fun createRouter(@Named("NOTIFICATIONS_CENTER_PRESENTER") presenter: InboxPresenter, viewState: InboxModelPresenter)
            : InboxPresenter = InboxViewProxy(presenter, viewState)

    /**
     * All fourteen arguments go to NotificationsCenterPresenter by position. Adding or reordering
     * a parameter means matching the constructor's order exactly.
     */
    @Inject
    @Named("NOTIFICATIONS_CENTER_PRESENTER")
    fun createNotificationsCenterPresenter(
            notificationsCenterInteractor: NotificationsCenterInteractor,
            viewModelMapper: InboxItemMapper,
            inboxRouter: InboxRouter,
            accountChangedHandler: AccountChangedHandler,
            accountHelper: AccountCurrentHelper,
            bgThread: HandlerThread,
            filterService: FilterService,
            accountPreferenceUtils: AccountPreferenceUtils,
            domainManager: DomainManager,
            filterItemsBuilder: FilterItemsBuilder,
            inboxFilterWrapperService: InboxFilterWrapperService,
            integrationsMapper: IntegrationsMapper,
            amplitudeAnalytic: AmplitudeAnalytic,
            yandexLensService: PerformanceYandexLensService): InboxPresenter = NotificationsCenterPresenter(notificationsCenterInteractor,
            viewModelMapper,
            inboxRouter,
            accountChangedHandler,
            accountHelper,
            bgThread,
            filterService,
            accountPreferenceUtils,
            domainManager,
            filterItemsBuilder,
            inboxFilterWrapperService,
            integrationsMapper,
            amplitudeAnalytic,
            yandexLensService
    )

    fun createInboxRouter(groupRouter: GroupRouter,
                          leadRouter: LeadRouter,
                          unsortedRouter: UnsortedRouter,
                          dueRouter: DueRouter,
                          modelTransferRepository : ModelTransferRepository) =
            InboxRouter(groupRouter, leadRouter, unsortedRouter, dueRouter, modelTransferRepository)

    /**
     * Takes the file storage by its qualifier, so the view state persists under the class-named
     * path.
     */
    fun createViewState(@Named("NOTIFICATIONS_CENTER_VIEW_STORAGE") viewStateStorage: ViewStateStorage)
            : InboxModelPresenter = InboxModelPresenter(viewStateStorage)
}
