package app.owner;

/**
 * Passed to AppComponent2.injectOwnerDependencies(); nothing else names it, so it has no members.
 */
public class OwnerDependencies {
}
