/*
 * Builds the settings component by hand. The builder needs a non-null AppComponent. The
 * constructor makes one SettingsPresenter from that component's helpers, a new SettingsMapper and
 * an empty anonymous SettingsRouter, and getPresenter returns it on every call.
 */
package app.settings;

import app.mapper.SettingsMapper;
import app.routing.SettingsRouter;
import caltarex.di.AppComponent;
import dagger.internal.Preconditions;

import androidx.fragment.app.Fragment;

import settings.navigation.SettingsPresenter;

/**
 * Wires the settings presenter to the dependencies taken from the activity's component (the root
 * component); one presenter per component.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
    private final SettingsPresenter presenter;

    private DaggerSettingsComponent(Builder builder) {
        AppComponent component = builder.activityComponent;
        // Each dependency is taken here once, so the presenter keeps the instances the
        // AppComponent returned when the component was built.
        this.presenter = new SettingsPresenter(component.accountCurrentHelper(), new SettingsMapper(),
                component.sharedPreferencesHelper(), new SettingsRouter() {
                }, component.mainScreenView(), component.authInteractor(), component.domainManager(),
                component.accountChangedHandler(), component.accountRestrictions(), component.reportRepository());
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public SettingsPresenter getPresenter() {
        return presenter;
    }

    /**
     * Does nothing: the fragment gets its presenter from getPresenter, not by injection.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    public static final class Builder {
        private AppComponent activityComponent;

        private Builder() {
        }

        public Builder activityComponent(AppComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }

        public SettingsComponent build() {
            // The setter already rejects null, so this check fails only when build runs before
            // activityComponent is set.
            Preconditions.checkNotNull(activityComponent, AppComponent.class.getCanonicalName() + " must be set");
            return new DaggerSettingsComponent(this);
        }
    }
}
