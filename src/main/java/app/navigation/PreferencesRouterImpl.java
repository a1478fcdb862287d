/*
 * Each preferences action becomes an Android intent started from the given activity or context, or
 * a call to the shared activity navigator for web pages and bot chats. Site pages are built by
 * appending a fixed path to the domain manager's base URL. The sync repository is used only when
 * the settings screen is opened with the pause flag.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import app.host.HostActivity;
import app.sync.SyncRepository;
import app.web.WebIntentBuilder;

import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.presentation.modules.sync.view.ImportContactActivity;
import com.zalravo.prototype.presentation.view.activity.UsersActivity;

/**
 * Opens what the preferences screen links to: the site's help, licence and privacy pages, the users screens, the device's contacts and settings, the address book import, a bot's chat, and the pickers of a file or photo.
 */
public class PreferencesRouterImpl implements PreferencesRouter {
    /**
     * Its base URL gets "help/", "license/" or "privacy/" appended with no separator, so that URL
     * must end in a slash for the paths to resolve.
     */
    private final DomainManager domainManager;
    private final SyncRepository syncRepository;
    private final ActivityNavigator activityNavigator;

    public PreferencesRouterImpl(DomainManager domainManager, SyncRepository syncRepository,
                                 ActivityNavigator activityNavigator) {
        this.domainManager = domainManager;
        this.syncRepository = syncRepository;
        this.activityNavigator = activityNavigator;
    }

    @Override
    public void showFilePicker(HostActivity hostActivity) {
        hostActivity.startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"));
    }

    @Override
    public void attachFile(HostActivity hostActivity) {
        // Attaching a file opens the same picker as showing it, so a change to showFilePicker
        // changes both.
        showFilePicker(hostActivity);
    }

    @Override
    public void openCamera(Context context) {
        context.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Override
    public void openGallery(Context context) {
        context.startActivity(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    /**
     * The preferences keep no picked file, so there is nothing to remove.
     */
    @Override
    public void removeFile(HostActivity hostActivity) {
    }

    @Override
    public void openCallerIdScreen(Activity activity) {
        // This opens the system's default-apps settings, where the caller ID app is chosen, rather
        // than a screen of this app.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
    }

    /**
     * The app's page of the device settings (its permissions); stopServiceFlag pauses the
     * address-book sync first.
     */
    @Override
    public void openSettingsScreen(Activity activity, boolean stopServiceFlag) {
        if (stopServiceFlag) {
            // The pause action goes to the sync repository before the settings screen starts, so
            // sync is already paused when the user gets there.
            syncRepository.sendAction("actionPauseSync");
        }
        // Uri.fromParts builds "package:" plus this app's package name, which the details-settings
        // action needs to open this app's own page instead of the full app list.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    @Override
    public void openAccountHelpScreen(Activity activity) {
        activityNavigator.navigateToWeb(activity, domainManager.getBaseUrl() + "help/");
    }

    @Override
    public void openWebPage(Activity activity, String url, String title, String content) {
        activity.startActivity(new WebIntentBuilder(url).build());
    }

    @Override
    public void openLicense(Activity activity) {
        activityNavigator.navigateToWeb(activity, domainManager.getBaseUrl() + "license/");
    }

    @Override
    public void openPrivacyPolicy(Activity activity) {
        activityNavigator.navigateToWeb(activity, domainManager.getBaseUrl() + "privacy/");
    }

    @Override
    public void openAddUser(Activity activity) {
        // The "type" extra picks UsersActivity's mode: "users_add" here and "users_list" in
        // openUsersList, both on the same activity.
        activity.startActivity(new Intent(activity, UsersActivity.class).putExtra("type", "users_add"));
    }

    @Override
    public void openUsersList(Activity activity) {
        activity.startActivity(new Intent(activity, UsersActivity.class).putExtra("type", "users_list"));
    }

    @Override
    public void openAddressBook(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
    }

    /**
     * The address book's contacts are picked and imported on the import screen (several at once).
     */
    @Override
    public void importAddressBook(Activity activity) {
        activity.startActivity(new Intent(activity, ImportContactActivity.class).putExtra("type", 1));
    }

    @Override
    public void openSupportChat(Activity activity, String botId) {
        // The navigator opens the chat of the bot with the given id.
        activityNavigator.openBot(activity, botId);
    }
}
