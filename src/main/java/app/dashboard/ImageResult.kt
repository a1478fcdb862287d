package app.dashboard

/**
 * The outcome of saving the dashboard's theme image: the model that now holds its file, or the
 * error that stopped the write.
 */
sealed class ImageResult {
    class Success(val value: Any?) : ImageResult()
    class Failure(val error: Throwable) : ImageResult()
}
