package app.fileupload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.feed.FeedListener
import app.filepick.PickerCallback
import app.upload.UploadActionModel
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Picks a picture or a file for an upload: a row of the upload list starts the pick from the
 * attached activity, and the activity hands the result back through onActivityResult to the
 * callbacks registered under a tag.
 */
open class PickerController @Inject constructor() : FeedListener {

    companion object {
        const val REQUEST_PICTURE = 7301
        const val REQUEST_CAMERA_PICTURE = 7302
        const val REQUEST_FILE = 7303
    }

    private var activityRef: WeakReference<Activity>? = null
    private val callbacks = LinkedHashMap<String, PickerCallback>()
    private var requestTag: String? = null
    private var cameraUri: Uri? = null

    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun detach() {
        activityRef = null
    }

    fun registerCallback(callback: PickerCallback, tag: String) {
        callbacks[tag] = callback
    }

    /**
     * Opens the file picker for the callback registered under the tag.
     */
    fun showDialog(tag: String) {
        val activity = activityRef?.get() ?: return
        requestTag = tag
        activity.startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE)
    }

    override fun onFeedEvent(uploadActionModel: UploadActionModel) {
        val activity = activityRef?.get() ?: return
        when (uploadActionModel.type) {
            "picture" -> activity.startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE)
            "camera_picture" -> {
                // The camera writes the photo to this file and returns no data of its own.
                cameraUri = FileProvider.getUriForFile(activity, "com.obviren.mobile.provider",
                    File(activity.cacheDir, "camera_${System.currentTimeMillis()}.jpg"))
                activity.startActivityForResult(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA_PICTURE)
            }
            "file" -> activity.startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE)
        }
    }

    /**
     * A picked item goes to the callback registered under the tag the picker was last opened for;
     * other requests and cancelled picks are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_PICTURE && requestCode != REQUEST_CAMERA_PICTURE && requestCode != REQUEST_FILE) return
        val activity = activityRef?.get() ?: return
        val uri = data?.data ?: cameraUri.takeIf { requestCode == REQUEST_CAMERA_PICTURE } ?: return
        if (resultCode != Activity.RESULT_OK) return
        callbacks[requestTag]?.onPicked(uri.toString(), activity)
    }
}
