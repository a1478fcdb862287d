package app.search

/**
 * What the search sheet shows: the results, an error's message, no results, or that it closes.
 */
sealed class SearchState {

    class Success(val result: SearchResult) : SearchState()

    class Error(val message: String?) : SearchState()

    object Clear : SearchState()

    object Dismiss : SearchState()
}
