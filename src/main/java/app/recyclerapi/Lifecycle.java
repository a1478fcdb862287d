package app.recyclerapi;

/**
 * An adapter that is attached to and detached from its list.
 */
public interface Lifecycle {
}
