/*
 * Builds the dashboard's dependencies: a file-backed view-state storage, the router, the presenter
 * and a view state, then wraps the presenter in a view delegate. The storage provider feeds
 * provideDashboardViewState through the DASHBOARD_STORAGE name. The last provider combines the
 * plain presenter with that view state. So storage must exist before the view state, and both the
 * presenter and the view state must exist before the delegate.
 */
package caltarex.dashboard.di

import app.viewstate.FileViewStateStorage
import app.viewstate.ViewStateStorage
import app.paths.PathManager
import app.dashboard.DashboardInteractor
import app.dashboardsearch.DashboardSearchListener
import caltarex.network.CustomersPeriodsRepository
import app.mapper.DashboardModelMapper
import app.filtermapper.DashboardSelFilterModelMapper
import app.state.DashboardViewState
import app.chat.icons.MainNavigatorListener
import app.dashboard.DashboardPresenter
import app.dashboard.DashboardPresenter2
import app.dashboard.DashboardPresenterProvider
import app.dashboard.filters.FilterDashboardController
import app.events.MessageTypesUseCase
import app.fileupload.DownloadFileRestRepository
import dashboard.router.DashboardRouter
import dashboard.view.DashboardViewDelegate
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.data.util.escape.EscapeGsonConverter
import javax.inject.Inject
import javax.inject.Named

/**
 * Holds provider methods only and keeps no state of its own; each call constructs a new instance.
 */
class DashboardModule {

    /**
     * The class's simple name is appended to the base path with no separator. With a basePath of
     * /data/app/ the state is stored in /data/app/DashboardModule. So basePath must end in a
     * separator, and renaming this class moves the file, leaving earlier saved state behind.
     */
    @Named("DASHBOARD_STORAGE")
    fun provideDashboardStorage(pathManager: PathManager): ViewStateStorage =
        FileViewStateStorage(pathManager.basePath + DashboardModule::class.java.simpleName)

    /**
     * Every dependency is passed straight through to DashboardPresenter2 in the same order as
     * its constructor parameters. Adding a dependency means changing both this signature and that
     * call.
     */
    fun provideDashboardPresenter(router: DashboardRouter,
                                  provider: DashboardPresenterProvider,
                                  interactor: DashboardInteractor,
                                  dashboardModelMapper: DashboardModelMapper,
                                  domainManager: DomainManager,
                                  sharedPrefHelper: SharedPreferencesHelper,
                                  downloadFileRestRepository: DownloadFileRestRepository,
                                  accountChangedHandler: AccountChangedHandler,
                                  dashboardSelFilterModelMapper: DashboardSelFilterModelMapper,
                                  dashboardSearchListener: DashboardSearchListener,
                                  mainNavigatorListener: MainNavigatorListener,
                                  filterService: FilterDashboardController,
                                  superLogTypesRepository: MessageTypesUseCase,
                                  customersPeriodsRepository: CustomersPeriodsRepository,
                                  escapeGsonConverter: EscapeGsonConverter,
                                  modelTransferRepository: ModelTransferRepository
    ): DashboardPresenter =
        DashboardPresenter2(router,
                            provider,
                            interactor,
                            dashboardModelMapper,
                            domainManager,
                            sharedPrefHelper,
                            downloadFileRestRepository,
                            accountChangedHandler,
                            dashboardSelFilterModelMapper,
                            dashboardSearchListener,
                            mainNavigatorListener,
                            filterService,
                            superLogTypesRepository,
                            customersPeriodsRepository,
                            escapeGsonConverter,
                            modelTransferRepository)

    /**
     * The router takes no dependencies, so a fresh one is created on every call.
     */
    fun provideRouter(): DashboardRouter = DashboardRouter()

    /**
     * The qualifier picks the storage built by provideDashboardStorage rather than any other
     * ViewStateStorage.
     */
    fun provideDashboardViewState(@Named("DASHBOARD_STORAGE") viewStateStorage: ViewStateStorage): DashboardViewState = DashboardViewState(viewStateStorage)

    /**
     * Wraps the given presenter in DashboardViewDelegate, which is itself typed as a
     * DashboardPresenter, and pairs it with the view state. Callers of this provider therefore get
     * the delegate in place of the bare presenter.
     */
    @Inject
    fun provideDashboardViewPresenter(presenter: DashboardPresenter, dashboardViewState: DashboardViewState): DashboardPresenter =
        DashboardViewDelegate(presenter, dashboardViewState)
}
