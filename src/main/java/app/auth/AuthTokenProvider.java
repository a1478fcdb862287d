package app.auth;

/**
 * Handed out by AppComponent2.getAuthTokenProvider(); nothing calls any member of it, so it has
 * none.
 */
public class AuthTokenProvider {
}
