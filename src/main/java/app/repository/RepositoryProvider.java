package app.repository;

/**
 * Handed out by AppComponent2.getRepositoryProvider(); nothing calls any member of it, so it has
 * none.
 */
public class RepositoryProvider {
}
