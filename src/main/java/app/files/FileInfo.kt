package app.files

import com.google.gson.annotations.SerializedName

/**
 * One file of a card's file storage: its stored and shown names, when it last changed, and its
 * meta data (media type, preview and subtitle).
 */
class FileInfo {
    @SerializedName("file_name")
    var fileName: String = ""

    @SerializedName("display_name")
    var displayName: String = ""

    @SerializedName("last_modified")
    var lastModified: Long = 0

    @SerializedName("meta")
    var meta: Meta? = null

    class Meta {
        @SerializedName("media_type")
        var mediaType: String? = null

        @SerializedName("preview_url")
        var previewUrl: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null
    }
}
