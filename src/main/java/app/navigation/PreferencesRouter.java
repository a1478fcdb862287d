package app.navigation;

import android.content.Context;

import app.host.HostActivity;

/**
 * The router of the preferences screen: the file, camera and gallery actions that the
 * preferences presenter (caltarex.preferences.PreferencesPresenter) passes on.
 */
public interface PreferencesRouter extends Router {

    void showFilePicker(HostActivity hostActivity);

    void attachFile(HostActivity hostActivity);

    void openCamera(Context context);

    void openGallery(Context context);

    void removeFile(HostActivity hostActivity);
}
