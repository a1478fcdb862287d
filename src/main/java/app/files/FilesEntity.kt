package app.files

import com.google.gson.annotations.SerializedName

/**
 * The files of a card's file storage, as the server lists them.
 */
class FilesEntity {
    @SerializedName("files")
    var files: List<FileInfo?>? = null
}
