package app.importing;

/**
 * Handed out by AppComponent.importStore(); nothing calls any member of it, so it has none.
 */
public class ImportStore {
}
