/*
 * Holds one attachment row's state and the callbacks that a download reports into. Progress
 * callbacks turn byte counts into a percentage and tell the listener which position changed. That
 * position also serves as the item's id. Errors go to a handler that shows a toast for each
 * failure kind it recognizes.
 */
package app.attachment

import app.chat.icons.ToastUtils
import app.download.DownloadSource
import app.fileupload.ErrorCallback
import app.fileupload.NoAppException
import app.fileupload.ProgressCallback
import com.zalravo.prototype.presentation.models.BaseModel
import app.download.NoFreeSpaceException
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R

class FileItem : BaseModel() {

    var lastModified: Long = 0
    var fileName: String = ""
    var mediaType: String = ""
    var previewUrl: String = ""
    var downloaded: Boolean = false
    var progress: Float = 0f
    var displayName: String = ""
    var subtitle: String = ""
    var source: DownloadSource? = null
    var position: Int = -1
    var listener: PositionListener? = null

    /**
     * Position stays -1 until the mapper assigns the list index, so all unmapped items share the
     * id "-1".
     */
    override fun getId(): String {
        return position.toString()
    }

    /**
     * Subtitle, source and position are ignored here; only these four text fields decide whether
     * the item is empty.
     */
    override fun isEmpty(): Boolean {
        return fileName.isEmpty()
            && displayName.isEmpty()
            && mediaType.isEmpty()
            && previewUrl.isEmpty()
    }

    val progressListener: ProgressCallback = object : ProgressCallback {
        override fun onProgress(progress: Long, total: Long) {
            // Example: 512 of 2048 bytes gives 25.0, which is a percentage rather than a 0 to 1
            // fraction.
            this@FileItem.progress = progress.toFloat() / total * 100
            listener?.onItemChanged(position)
        }
    }

    val errorHandler: ErrorCallback = ErrorHandler()


    // Shows a toast for the known download failures.
    class ErrorHandler : ErrorCallback {
        override fun onError(error: Throwable) {
            // The checks are separate ifs, not else-ifs, so an error that matches several shows
            // several toasts, and an unmatched error shows none.
            if (error is NoAppException) {
                ToastUtils.showToast(R.string.no_application_for_type, ZalravoApp.appContext)
            }
            if (error is NoFreeSpaceException) {
                ToastUtils.showToast(R.string.no_free_space, ZalravoApp.appContext)
            }

            if (NetworkConnectionCheckUtils.isThrowableNetwork(error)) {
                ToastUtils.showToast(R.string.error_network_connection_lost, ZalravoApp.appContext)
            }
        }
    }
    interface PositionListener {
        fun onItemChanged(position: Int)
    }
}
