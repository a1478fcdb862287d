package caltarex.preferences;

import android.content.Context;

import app.mvp.BaseContract;
import app.host.HostActivity;
import app.navigation.PreferencesRouter;
import app.settings2.PreferencesView;

/**
 * Presenter contract bound to PreferencesRouter and PreferencesView. The picker, gallery, camera
 * and file methods take the HostActivity or Context they act on.
 */
public interface ReplyContactContract extends BaseContract<PreferencesRouter, PreferencesView> {
    void loadData();

    void logout();

    /**
     * true shows the loading state and false hides it.
     */
    void setLoading(boolean show);

    void onSendClick();

    void showEmptyState2();

    void hideEmptyState();

    void onPermissionDenied();

    void attachFile(HostActivity hostActivity);

    void showFilePicker(HostActivity hostActivity);

    void clearAttachments();

    void openGallery(Context context);

    void openFileChooser();

    void removeFile(HostActivity hostActivity);

    void onDestroyView();

    void onCancel();

    void openCamera(Context context);

    void showError3(String msg);
}
