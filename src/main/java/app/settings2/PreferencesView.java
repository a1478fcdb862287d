/*
 * Callbacks that a PreferencesViewModel-driven settings screen must support on top of BaseView:
 * navigation (settings home, help, support chat, web links, finish), settings and account-deletion
 * dialogs, and refreshes of the users and delete-account rows. PreferencesFragment implements it.
 */
package app.settings2;

import app.host.HostActivity;
import app.view.BaseView;

import com.zalravo.prototype.presentation.modules.preferences.model.PreferencesViewModel;

public interface PreferencesView extends BaseView<PreferencesViewModel> {

    HostActivity getHostActivity();

    void openSettingsHome();
    void finish();
    void showSettingsDialog();
    void openWebLink(String link, String title, String content);
    void showAccountDeletionDialog(boolean deleteAccountProgressShown);
    void showAccountDeletedMessage();
    void openAccountHelp();
    void openSupportChat(String botId, String chatId, String avatarLink);
    void setDeleteAccountVisible(boolean show);
    void refreshUsersPref();
    void onDataUpdated();
    void showEmptyState();
}
