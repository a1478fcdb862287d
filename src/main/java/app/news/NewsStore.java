package app.news;

/**
 * Handed out by AppComponent.newsStore(); nothing calls any member of it, so it has none.
 */
public class NewsStore {
}
