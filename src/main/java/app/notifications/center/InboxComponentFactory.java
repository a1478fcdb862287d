/*
 * Builds the notifications centre's presenter from services of the root AppComponent.
 * Builder.appComponent must be called before build. build then runs initialize, which only stores
 * a DoubleCheck provider. The presenter, its interactor, mapper, router and worker thread are all
 * made on the first getPresenter call, and later calls return that same presenter.
 */
package app.notifications.center;

import android.os.HandlerThread;

import app.components.InboxModuleComponent;
import app.inbox2.InboxPresenter;
import app.navigation.ActivityNavigator;
import app.notifications.interactor.NotificationsCenterInteractor;
import app.router.InboxRouterImpl;
import caltarex.di.AppComponent;
import caltarex.inbox.InboxItemMapper;
import caltarex.notifications.NotificationsCenterPresenter;

import com.zalravo.prototype.data.mappers.integrations.IntegrationsMapper;

import javax.inject.Provider;

/**
 * The notifications centre's component, built on the root component: its presenter, made once
 * for as long as the screen lives.
 */
public final class InboxComponentFactory implements InboxModuleComponent {

    /**
     * Set once in initialize. Being a DoubleCheck provider, it runs its factory lambda at most
     * once per factory instance.
     */
    private Provider<InboxPresenter> presenterProvider;

    private InboxComponentFactory(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent component = builder.component;
        // The lambda does not run here. Construction, including starting the thread, waits for the
        // first presenterProvider.get().
        this.presenterProvider = dagger.internal.DoubleCheck.provider(() -> {
            // The thread is started before it is handed to the presenter. Because the lambda runs
            // only once, each factory starts at most one "notifications_center" thread.
            HandlerThread worker = new HandlerThread("notifications_center");
            worker.start();
            return new NotificationsCenterPresenter(new NotificationsCenterInteractor(component.inboxRepository()),
                    new InboxItemMapper(component.accountCurrentHelper()),
                    new InboxRouterImpl(new ActivityNavigator(component.modelTransferRepository(), component.sharedPreferencesHelper())),
                    component.accountChangedHandler(), component.accountCurrentHelper(), worker, component.filterService(),
                    component.accountPreferenceUtils(), component.domainManager(), component.filterItemsBuilder(),
                    component.inboxFilterWrapperService(), new IntegrationsMapper(), component.amplitudeAnalytic(),
                    component.performanceYandexLensService());
        });
    }

    @Override
    public InboxPresenter getPresenter() {
        // The first call builds the presenter. Later calls return the cached one, so every caller
        // shares one presenter and one worker thread.
        return presenterProvider.get();
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public InboxModuleComponent build() {
            // Calling build without appComponent fails with IllegalStateException naming
            // AppComponent, not with a later NullPointerException inside the lambda.
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new InboxComponentFactory(this);
        }

        public Builder appComponent(AppComponent component) {
            // A null is rejected here, so the check in build only catches the case where
            // appComponent was never called.
            if (component == null) {
                throw new NullPointerException();
            }
            this.component = component;
            return this;
        }
    }
}
