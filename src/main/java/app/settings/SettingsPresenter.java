/*
 * Same bridge pattern as the preferences screen, for settings. Display calls go to getView()
 * behind a null check. Account, settings and restriction requests go to getPresenter(), and any
 * Single is returned unchanged. updateMainTabBar is the one method that calls the inherited
 * interactor directly.
 */
package app.settings;

import app.presentation.base.NavigableView;
import rx.Single;
import app.restrictions.AccountRestrictions;
import app.settingscontract.SettingsNavigator;
import app.settingsdata.SettingsInteractor;
import app.settingsrouting.SettingsRouter;
import app.settingsview.SettingsView;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsViewModel;

import java.util.List;

import javax.inject.Inject;

public class SettingsPresenter extends NavigableView<SettingsViewModel, SettingsView, SettingsNavigator, SettingsInteractor>
        implements SettingsNavigator, SettingsView {

    /**
     * javax.inject supplies the navigator and interactor, which are passed to NavigableView.
     */
    @Inject
    public SettingsPresenter(SettingsNavigator router, SettingsInteractor settingsInteractor) {
        super(router, settingsInteractor);
    }

    @Override
    public void getAccounts() {
        getPresenter().getAccounts();
    }

    @Override
    public void showAccounts(List<AuthSuccess> authSuccesses, int i) {
        // The account list and the int argument are forwarded unchanged, and dropped if no view is
        // attached.
        if (getView() != null) {
            getView().showAccounts(authSuccesses, i);
        }
    }

    @Override
    public void showSettings() {
        if (getView() != null) {
            getView().showSettings();
        }
    }

    @Override
    public void showMessage(String message) {
        if (getView() != null) {
            getView().showMessage(message);
        }
    }

    @Override
    public void selectAccount(AuthSuccess authSuccess) {
        getPresenter().selectAccount(authSuccess);
    }

    @Override
    public void loadSettings() {
        getPresenter().loadSettings();
    }

    @Override
    public void refreshAccounts() {
        getPresenter().refreshAccounts();
    }

    @Override
    public void updateSettings() {
        getPresenter().updateSettings();
    }

    @Override
    public void showNavigationItem(NavigationItemViewModel navigationItemViewModel) {
        if (getView() != null) {
            getView().showNavigationItem(navigationItemViewModel);
        }
    }

    @Override
    public AccountRestrictions getAccountRestrictions() {
        return getPresenter().getAccountRestrictions();
    }

    @Override
    public void onSettingsShown() {
        getPresenter().onSettingsShown();
    }

    @Override
    public void updateMainTabBar(boolean toShow) {
        // This goes to the interactor field, not through getPresenter() like the other action
        // calls.
        interactor.updateMainTabBar(toShow);
    }

    @Override
    public Single<SettingsViewModel> getSettingsModel() {
        // The Single comes from the presenter unchanged; nothing here subscribes to it.
        return getPresenter().getSettingsModel();
    }

    @Override
    public SettingsRouter getRouter() {
        return getPresenter().getRouter();
    }

    @Override
    public Single<SettingsViewModel> reloadSettingsModel() {
        return getPresenter().reloadSettingsModel();
    }

    @Override
    public Single<SettingsViewModel> loadAccountSettings(long id) {
        // The account id is passed through unchanged.
        return getPresenter().loadAccountSettings(id);
    }
}
