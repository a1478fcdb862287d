package app.files

import java.io.Serializable

/**
 * What an upload sends and where: the picked file (id, name, path or resolver uri, MIME type,
 * type, size), its local and client ids, the upload's action (UploadService.ActionUpload name),
 * the entity it belongs to, and the session the server opened for it (set from createUpload's
 * answer before the upload starts).
 */
class UploadParams(
    val id: String?,
    val fileName: String?,
    val path: String?,
    val mimeType: String?,
    val type: String?,
    val size: Long,
    val localId: String?,
    val clientId: String?,
    val action: String,
    val isVoice: Boolean,
    val entityId: String,
    val entityType: String,
    val chatId: String?,
    val talkId: String?,
    val isCompressed: Boolean
) : Serializable {
    var maxPartSize: Long = 0
    var fileFirstPartUrl: String? = null
    var uploadSessionId: String? = null
}
