package app.hints;

/**
 * Handed out by AppComponent.hintsStore(); nothing calls any member of it, so it has none.
 */
public class HintsStore {
}
