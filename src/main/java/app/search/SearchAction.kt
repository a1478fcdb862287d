package app.search

/**
 * What the search sheet asks of its view model: search a query, clear the results, or take the
 * tapped entity (its type's path name and id).
 */
sealed class SearchAction {

    class Query(val query: String) : SearchAction()

    object QueryCleared : SearchAction()

    class Click(val typeName: String?, val id: String) : SearchAction()
}
