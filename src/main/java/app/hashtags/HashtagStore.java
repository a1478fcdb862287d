package app.hashtags;

/**
 * Handed out by AppComponent.hashtagStore(); nothing calls any member of it, so it has none.
 */
public class HashtagStore {
}
