package app.export;

/**
 * Handed out by AppComponent.exportStore(); nothing calls any member of it, so it has none.
 */
public class ExportStore {
}
