package app.config

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * What the device's Android version and screen allow: whether files may be written to shared
 * storage without asking, and whether the screen is a large one.
 */
object StorageVersion {

    /**
     * From Android 10 apps keep to their scoped storage and write shared downloads without the
     * storage permission.
     */
    @JvmStatic
    fun isScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Shared downloads are found and written through MediaStore (scoped storage).
     */
    @JvmStatic
    fun usesMediaStore(): Boolean = isScopedStorage()

    /**
     * A download can be saved without asking for the storage permission.
     */
    @JvmStatic
    fun canWriteWithoutPermission(): Boolean = isScopedStorage()

    /**
     * Files can be saved now: the storage is scoped, or the storage permission is granted.
     */
    @JvmStatic
    fun isStorageAccessible(): Boolean = isScopedStorage() ||
        ZalravoApp.appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
