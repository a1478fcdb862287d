package common.storage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.zalravo.prototype.presentation.di.ZalravoApp;

/**
 * How this Android version lets the app save files: from Android 10 on, downloads go through MediaStore (scoped
 * storage) and need no storage permission; before it they are written to the Downloads folder as files, which
 * needs WRITE_EXTERNAL_STORAGE.
 */
public final class StorageVersion {

    private StorageVersion() {
    }

    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean usesMediaStore() {
        return isScopedStorage();
    }

    public static boolean canWriteWithoutPermission() {
        return isScopedStorage();
    }

    /**
     * Whether a download can be saved now: without a permission on scoped storage, else once WRITE_EXTERNAL_STORAGE
     * is granted.
     */
    public static boolean isStorageAccessible() {
        return canWriteWithoutPermission() || ContextCompat.checkSelfPermission(ZalravoApp.getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
