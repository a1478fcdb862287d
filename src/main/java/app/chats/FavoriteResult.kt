package app.chats

/**
 * The outcome of marking an inbox item as favourite.
 */
sealed class FavoriteResult {

    class Success(val id: String, val isFavorite: Boolean) : FavoriteResult()

    class Error(val error: Throwable) : FavoriteResult()
}
