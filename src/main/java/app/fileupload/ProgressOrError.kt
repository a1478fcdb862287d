package app.fileupload

/**
 * What a running file download reports to the row that shows it: the share loaded so far (0..1), the error it
 * failed with, or Empty once it is complete.
 */
sealed class ProgressOrError {
    data class Progress(val value: Float) : ProgressOrError()

    data class Error(val error: Throwable) : ProgressOrError()

    object Empty : ProgressOrError()
}
