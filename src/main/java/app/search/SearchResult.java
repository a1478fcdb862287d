package app.search;

/**
 * The result of a search by query (SearchRepository.loadEntity hands it back); nothing calls its
 * members, so it has none.
 */
public class SearchResult {
}
