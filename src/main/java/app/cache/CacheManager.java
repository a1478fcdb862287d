package app.cache;

/**
 * Handed out by AppComponent2.getCacheManager(); nothing calls any member of it, so it has none.
 */
public class CacheManager {
}
