package app.navigation;

import android.app.Activity;
import android.content.Context;

import app.host.HostActivity;

/**
 * The router of the preferences screen: the file, camera and gallery actions that the
 * preferences presenter (caltarex.preferences.PreferencesPresenter) passes on, and the screens
 * and pages the preferences open.
 */
public interface PreferencesRouter extends Router {

    void showFilePicker(HostActivity hostActivity);

    void attachFile(HostActivity hostActivity);

    void openCamera(Context context);

    void openGallery(Context context);

    void removeFile(HostActivity hostActivity);

    void openCallerIdScreen(Activity activity);

    void openSettingsScreen(Activity activity, boolean stopServiceFlag);

    void openAccountHelpScreen(Activity activity);

    void openWebPage(Activity activity, String url, String title, String content);

    void openLicense(Activity activity);

    void openPrivacyPolicy(Activity activity);

    void openAddUser(Activity activity);

    void openUsersList(Activity activity);

    void openAddressBook(Activity activity);

    void importAddressBook(Activity activity);

    void openSupportChat(Activity activity, String botId);
}
