package app.files

import com.google.gson.annotations.SerializedName

/**
 * One file of the account's file storage as the server lists it: its uuid, name and type, size in
 * bytes, when (in seconds) and by whom it was uploaded, its extension and its download link.
 */
class FileItem {
    @SerializedName("uuid")
    var uuid: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("size")
    var size: Long = 0

    @SerializedName("created_at")
    var createdAt: Long = 0

    @SerializedName("created_by")
    var createdBy: Author = Author()

    @SerializedName("metadata")
    var metadata: Metadata? = null

    @SerializedName("_links")
    var links: Links = Links()

    class Author {
        @SerializedName("id")
        var userId: Long = 0

        @SerializedName("type")
        var userType: String = ""
    }

    class Metadata {
        @SerializedName("extension")
        var fileExtension: String? = null
    }

    class Links {
        @SerializedName("download")
        var download: String? = null
    }
}
