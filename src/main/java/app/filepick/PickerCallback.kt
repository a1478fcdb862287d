/*
 * Defines a callback that turns a picked path into a result. CameraCallback parses the path as a
 * content Uri, fills a ChosenFile from the content resolver, and passes it to the onFile lambda.
 */
package app.filepick

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.picker.ChosenFileSourceType
import com.kbeanie.multipicker.api.entity.ChosenFile
import java.util.UUID

interface PickerCallback {

    fun onPicked(path: String, context: Context)

    /**
     * Hands the picked item on as a ChosenFile read through the content resolver: its name, size
     * and MIME type, under a new id.
     */
    class CameraCallback(private val onFile: (ChosenFile) -> Unit) : PickerCallback {
        override fun onPicked(path: String, context: Context) {
            val uri = Uri.parse(path)
            val file = ChosenFile()
            file.id = UUID.randomUUID().toString()
            file.resolverUri = path
            file.sourceStreamEnum = ChosenFileSourceType.FROM_RESOLVER
            file.mimeType = context.contentResolver.getType(uri) ?: "application/octet-stream"
            // Takes the top-level type before the slash. For example, "image/jpeg" gives "image",
            // and the fallback MIME type gives "application".
            file.type = file.mimeType.substringBefore('/')
            // query may return null, which leaves name and size unset; use closes the cursor, and
            // getColumnIndexOrThrow throws if a column is absent.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    file.displayName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                    file.size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                }
            }
            // Falls back to the Uri's last path segment, or to the raw path string if there is
            // none.
            if (file.displayName == null) file.displayName = uri.lastPathSegment ?: path
            onFile(file)
        }
    }
}
