package app.extensions;

/**
 * Handed out by AppComponent.extensionStore(); nothing calls any member of it, so it has none.
 */
public class ExtensionStore {
}
