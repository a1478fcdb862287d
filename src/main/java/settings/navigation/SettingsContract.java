/*
 * Declares what the settings screen's presenter offers its view: attaching and detaching the view,
 * setup from saved state and arguments, loading and binding the settings model and its navigation
 * items, account listing and choice, three working-day operations, error handling, state saving
 * and restoring, cleanup, and access to the feature toggle and the router.
 */
package settings.navigation;

import android.os.Bundle;

import app.restrictions.AccountRestrictions;
import app.routing.SettingsRouter;
import app.settings.SettingsView;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsViewModel;

import rx.Single;

/**
 * What the settings screen asks of its presenter.
 */
public interface SettingsContract {

    void attachView(SettingsView view);

    void detachView();

    void onViewCreated(Bundle savedInstanceState, Bundle arguments);

    void loadSettingsModel();

    void refreshNavigationItems();

    void bindNavigationItems(SettingsViewModel settingsViewModel);

    void updateMainTabBar(boolean isUserStrict);

    void getAccounts();

    void chooseAccount(AuthSuccess authSuccess);

    SettingsViewModel restoreSettingsModel(Bundle bundle);

    /**
     * The three working-day operations return a Single of the updated SettingsViewModel instead of
     * void, so the result and any error reach whoever subscribes, not the view directly.
     */
    Single<SettingsViewModel> loadOpenDayState();

    Single<SettingsViewModel> continueDay();

    Single<SettingsViewModel> openDay(long date);

    void onComUnavailableAcknowledged();

    void handleError(Throwable throwable);

    void onNoConnection(Throwable throwable);

    void onGeneralError(Throwable throwable);

    void clearData();

    boolean onSaveInstanceState(Bundle outState);

    void onDestroy();

    AccountRestrictions getFeatureToggle();

    void setRouter(SettingsRouter router);

    SettingsRouter getRouter();
}
