/*
 * Starts runtime permission checks for one permission or a list, handing Dexter's result to a
 * caller's listener, or, through request, turning the multi-permission report into exactly one of
 * a Request's two callbacks. hasPermissions only reads the current grant state and asks nothing.
 * showRationale answers a pending rationale token with a dialog. request does not use it and
 * continues the token itself.
 */
package app.chat.icons

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * Runtime permissions through Dexter.
 */
object PermissionHelper {

    /** A request for permissions with what to run once all are granted, or once any is denied. */
    class Request(
        val permissions: Array<String>,
        val onGranted: () -> Unit,
        val onDenied: () -> Unit
    )

    /**
     * Defaults let Kotlin callers leave out the context, which then is the app context, and the
     * error listener.
     */
    @JvmStatic
    fun requestPermission(
        context: Context = ZalravoApp.appContext,
        permission: String,
        errorListener: PermissionRequestErrorListener? = null,
        listener: PermissionListener
    ) {
        /**
         * apply attaches the error listener only when one is given, without breaking the builder
         * chain.
         */
        Dexter.withContext(context)
            .withPermission(permission)
            .withListener(listener)
            .apply { errorListener?.let { withErrorListener(it) } }
            .check()
    }

    @JvmStatic
    fun requestPermissions(
        context: Context,
        permissions: List<String>,
        errorListener: PermissionRequestErrorListener?,
        listener: MultiplePermissionsListener
    ) {
        Dexter.withContext(context)
            .withPermissions(permissions)
            .withListener(listener)
            .apply { errorListener?.let { withErrorListener(it) } }
            .check()
    }

    /** Asks for the request's permissions; a rationale goes straight on to the system dialog. */
    @JvmStatic
    fun request(activity: Activity, request: Request) {
        Dexter.withActivity(activity)
            .withPermissions(request.permissions.toList())
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // One denied permission is enough for onDenied: camera granted and microphone
                    // denied gives onDenied.
                    if (report.areAllPermissionsGranted()) request.onGranted() else request.onDenied()
                }

                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                    // The request goes straight on to the system dialog without explaining
                    // anything to the user.
                    token.continuePermissionRequest()
                }
            })
            .check()
    }

    /**
     * An empty array gives true, since all holds for no elements.
     */
    @JvmStatic
    fun hasPermissions(context: Context = ZalravoApp.appContext, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Explains why the permissions are needed; the user goes on to the system dialog or cancels the
     * request. Without an activity the request goes straight on.
     */
    @JvmStatic
    fun showRationale(activity: Activity?, token: PermissionToken) {
        // A finishing activity is treated like a missing one, so the token is still continued
        // rather than left unanswered.
        if (activity == null || activity.isFinishing) {
            token.continuePermissionRequest()
            return
        }
        // The two buttons and a dismissal each resolve the token once: OK continues, while Cancel
        // or backing out cancels.
        AlertDialog.Builder(activity)
            .setMessage(R.string.grant_permissions)
            .setPositiveButton(android.R.string.ok) { _, _ -> token.continuePermissionRequest() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> token.cancelPermissionRequest() }
            .setOnCancelListener { token.cancelPermissionRequest() }
            .show()
    }
}
