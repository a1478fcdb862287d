package app.session;

/**
 * Handed out by AppComponent.sessionStore() and injected through
 * AppComponent2.injectSessionStore(); nothing calls any member of it, so it has none.
 */
public class SessionStore {
}
