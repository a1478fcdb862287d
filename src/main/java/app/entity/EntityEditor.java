package app.entity;

/**
 * Passed to AppComponent2.injectEntityEditor(); nothing else names it, so it has no members.
 */
public class EntityEditor {
}
