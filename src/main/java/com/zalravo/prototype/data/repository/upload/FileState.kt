package com.zalravo.prototype.data.repository.upload

/**
 * Where a file's transfer stands: the bytes done of the total for the upload or download with
 * this id.
 */
sealed class FileState {
    class Progress(val id: String, val progress: Int, val total: Int) : FileState()
}
