package com.zalravo.prototype.domain.upload

/**
 * A started upload as the upload repository keeps it: its id, the file's name, MIME type and
 * length in bytes.
 */
class UploadRealmEntity(
    val id: String,
    val fileName: String,
    val mimeType: String,
    val fileLength: Long
)
