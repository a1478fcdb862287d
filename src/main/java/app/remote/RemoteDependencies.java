package app.remote;

/**
 * Passed to AppComponent2.injectRemoteDependencies(); nothing else names it, so it has no members.
 */
public class RemoteDependencies {
}
