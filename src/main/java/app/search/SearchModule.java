package app.search;

/**
 * Passed to AppComponent.searchComponent(SearchModule); nothing calls any member of it, so it has
 * none.
 */
public class SearchModule {
}
