package app.session;

/**
 * Passed to AppComponent2.injectSessionHolder(); nothing else names it, so it has no members.
 */
public class SessionHolder {
}
