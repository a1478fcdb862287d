package app.storage;

/**
 * Handed out by AppComponent2.getStorageFactory(); nothing calls any member of it, so it has none.
 */
public class StorageFactory {
}
