package app.callbacks

/**
 * Gives the data (T, such as a stream of suggestions) for a request (R, such as the typed text).
 */
fun interface DataProvider<T, R> {
    fun provide(request: R): T
}
