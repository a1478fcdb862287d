package caltarex.preferences;

import android.app.Activity;
import android.content.Context;

import app.mvp.BaseContract;
import app.host.HostActivity;
import app.navigation.PreferencesRouter;
import app.presenter.BasePresenter2;
import app.settings2.PreferencesView;

/**
 * Presenter contract bound to PreferencesRouter and PreferencesView. The picker, gallery, camera
 * and file methods take the HostActivity or Context they act on.
 */
public interface ReplyContactContract extends BaseContract<PreferencesRouter, PreferencesView>, BasePresenter2<PreferencesView> {
    void loadData();

    void logout();

    /**
     * true shows the loading state and false hides it.
     */
    void setLoading(boolean show);

    void onSendClick();

    void refreshEmptyState();

    void hideEmptyState();

    void onPermissionDenied();

    void attachFile(HostActivity hostActivity);

    void showFilePicker(HostActivity hostActivity);

    void clearAttachments();

    void openGallery(Context context);

    void openFileChooser();

    void removeFile(HostActivity hostActivity);

    void openSupport();

    void onCancel();

    void openCamera(Context context);

    void showError(String msg);

    void onConfirm();

    /**
     * Switches the app to the language and starts it anew.
     */
    void restartApp(String language);

    /**
     * loading true also shows the state of a deletion already requested.
     */
    void checkDeleteAccountRequest(boolean loading);

    void sendAccountDeletionRequest();

    void dismissSyncError();

    void importAddressBook(Activity activity);

    void openAddressBook();

    void openLicense(Activity activity);

    void openPrivacyPolicy(Activity activity);

    void openAddUser(Activity activity);

    void openUsersList(Activity activity);
}
