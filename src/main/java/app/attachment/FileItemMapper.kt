/*
 * Builds one FileItem per file entry, copying the names and the optional metadata. An item is
 * marked downloaded when a file with the same name already sits in the public Downloads directory.
 */
package app.attachment

import android.os.Environment
import app.download.DownloadSource
import app.files.FileInfo
import app.files.FilesEntity
import java.io.File
import javax.inject.Inject

class FileItemMapper @Inject constructor() {
    fun toFileItems(entity: FilesEntity, source: DownloadSource?): List<FileItem> {
        val list: MutableList<FileItem> = ArrayList()
        val fileInfos: List<FileInfo?>? = entity.files
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // A null or empty list gives an empty result, while a null entry inside the list throws on
        // the !! access.
        if (fileInfos != null && fileInfos.isNotEmpty()) {
            for (i in fileInfos.indices) {
                val item = FileItem()
                item.fileName = fileInfos[i]!!.fileName
                item.displayName = fileInfos[i]!!.displayName
                item.lastModified = fileInfos[i]!!.lastModified
                item.mediaType = fileInfos[i]!!.meta?.mediaType ?: ""
                item.previewUrl = fileInfos[i]!!.meta?.previewUrl ?: ""
                item.subtitle = fileInfos[i]!!.meta?.subtitle ?: ""
                item.source = source
                // The index becomes both the position reported to the listener and the item's id.
                item.position = i
                // Example: the fileName report.pdf is checked at <Downloads>/report.pdf.
                item.downloaded = File(root.toString() + File.separator + item.fileName).exists()
                list.add(item)
            }
        }
        return list
    }
}
