/*
 * Wires the dashboard presenter once, in the constructor: DashboardModule supplies the router, the
 * app component supplies the shared services, and two mappers plus a DashboardPresenterProvider
 * are made fresh for this component. The result is wrapped with a view state read through storage
 * rooted at pathManager, and getPresenter hands back that same wrapped instance on every call.
 */
package app.dashboard.di;

import app.dashboard.DashboardPresenter;
import app.dashboard.DashboardPresenterProvider;
import app.filtermapper.DashboardSelFilterModelMapper;
import app.mapper.DashboardModelMapper;
import caltarex.dashboard.di.DashboardContract;
import caltarex.dashboard.di.DashboardModule;
import caltarex.di.AppComponent;

/**
 * The dashboard screen's component, in the style of the generated components: built from the
 * activity's component; DashboardModule makes the presenter and wraps it in its view delegate with
 * the screen's view state, once.
 */
public final class DashboardComponent implements DashboardContract {

    private final DashboardPresenter presenter;

    private DashboardComponent(Builder builder) {
        AppComponent app = builder.dependencies;
        DashboardModule module = builder.dashboardModule;
        DashboardPresenter dashboardPresenter = module.provideDashboardPresenter(module.provideRouter(),
                new DashboardPresenterProvider(), app.dashboardInteractor(), new DashboardModelMapper(app.accountCurrentHelper(), app.sharedPreferencesHelper()),
                app.domainManager(), app.sharedPreferencesHelper(), app.downloadFileRestRepository(),
                app.accountChangedHandler(), new DashboardSelFilterModelMapper(), app.dashboardSearchListener(),
                app.mainNavigatorListener(), app.filterDashboardController(), app.messageTypesUseCase(),
                app.customersPeriodsRepository(), app.escapeGsonConverter(), app.modelTransferRepository());
        // The view state is built after the presenter, and the wrapped presenter, not the bare
        // one, is what getPresenter returns.
        this.presenter = module.provideDashboardViewPresenter(dashboardPresenter,
                module.provideDashboardViewState(module.provideDashboardStorage(app.pathManager())));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DashboardPresenter getPresenter() {
        return presenter;
    }

    public static final class Builder {
        private AppComponent dependencies;
        private DashboardModule dashboardModule;

        private Builder() {
        }

        public Builder dependencies(AppComponent dependencies) {
            this.dependencies = dependencies;
            return this;
        }

        /**
         * Fails fast without an AppComponent; the module cannot be supplied from outside, so each
         * build gets a new DashboardModule and so a new presenter.
         */
        public DashboardContract build() {
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            dashboardModule = new DashboardModule();
            return new DashboardComponent(this);
        }
    }
}
