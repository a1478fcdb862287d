package app.entity;

/**
 * Passed to AppComponent2.injectEntityCardBinder(); nothing else names it, so it has no members.
 */
public class EntityCardBinder {
}
