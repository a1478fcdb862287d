package app.search;

/**
 * Built by AppComponent.searchComponent(SearchModule); nothing calls any member of it, so it has
 * none.
 */
public class SearchComponent {
}
