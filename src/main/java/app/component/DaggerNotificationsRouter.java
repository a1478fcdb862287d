/*
 * Builds the inbox screen's component from an AppComponent and hands out one InboxPresenter2,
 * which is made on the first getPresenter() call and reused after that. Builder.appComponent must
 * be called before build.
 */
package app.component;

import android.os.HandlerThread;

import app.features.FeatureFlags;
import app.inbox2.InboxPresenter;
import app.inbox2.InboxPresenter2;
import app.navigation.ActivityNavigator;
import app.router.InboxRouterImpl;
import caltarex.di.AppComponent;
import caltarex.inbox.InboxItemMapper;

import com.zalravo.prototype.data.mappers.integrations.IntegrationsMapper;

import javax.inject.Provider;

public final class DaggerNotificationsRouter implements NotificationsRouter {

    private Provider<InboxPresenter> presenterProvider;

    private DaggerNotificationsRouter(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent component = builder.component;
        this.presenterProvider = dagger.internal.DoubleCheck.provider(() -> {
            // Each presenter gets its own started worker thread named "inbox"; because the
            // provider runs once per component, each component starts at most one thread.
            HandlerThread worker = new HandlerThread("inbox");
            worker.start();
            // Dependencies read from AppComponent are passed without null checks, so a null one
            // reaches the presenter. The item mapper, router, feature flags and integrations
            // mapper are created new for this presenter.
            return new InboxPresenter2(component.screenRouter(), new InboxItemMapper(component.accountCurrentHelper()),
                    new InboxRouterImpl(new ActivityNavigator(component.modelTransferRepository(), component.sharedPreferencesHelper())),
                    component.accountChangedHandler(), component.accountCurrentHelper(), worker, component.filterService(),
                    component.accountPreferenceUtils(), component.domainManager(), new FeatureFlags(),
                    component.inboxFilterWrapperService(), new IntegrationsMapper(), component.amplitudeAnalytic(),
                    component.performanceYandexLensService());
        });
    }

    @Override
    public InboxPresenter getPresenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        /**
         * If appComponent(...) was never called, build throws IllegalStateException naming
         * AppComponent.
         */
        public NotificationsRouter build() {
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNotificationsRouter(this);
        }

        public Builder appComponent(AppComponent component) {
            // A null component fails here with NullPointerException, before build runs.
            if (component == null) {
                throw new NullPointerException();
            }
            this.component = component;
            return this;
        }
    }
}
