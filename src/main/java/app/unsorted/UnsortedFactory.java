package app.unsorted;

/**
 * Handed out by AppComponent.unsortedFactory(); nothing calls any member of it, so it has none.
 */
public class UnsortedFactory {
}
