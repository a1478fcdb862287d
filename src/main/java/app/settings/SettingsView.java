package app.settings;

import app.view.BaseView;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsViewModel;

import java.util.List;

/**
 * The settings screen as its presenter drives it: the user's accounts to choose from (with the
 * current one's position, -1 if it is not among them), a navigation item whose icon or state
 * changed and a message; the single-choice dialog of accounts closes and a lost connection shows.
 */
public interface SettingsView extends BaseView<SettingsViewModel> {

    void setAccounts(List<AuthSuccess> accounts, int currentAccountPosition);

    void updateNavigationItem(NavigationItemViewModel navigationItem);

    void showMessage(String message);

    void dismissSingleChoose();

    void showNetworkError();
}
