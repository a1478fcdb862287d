package app.dialog

import android.app.AlertDialog
import android.content.Context
import com.obviren.mobile.R

/**
 * The notice that the service is not available to this version of the app: retry, or update the
 * app from its store page.
 */
object ErrorDialog {

    @JvmStatic
    fun create(context: Context, onRetry: () -> Unit, onUpdate: () -> Unit): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(R.string.error_com_not_available)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
            .setNegativeButton(R.string.update_app) { _, _ -> onUpdate() }
            .create()
}
