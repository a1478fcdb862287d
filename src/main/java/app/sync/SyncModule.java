package app.sync;

/**
 * Set on the app component through AppComponent.Builder.syncModule; nothing calls any member of it,
 * so it has none.
 */
public class SyncModule {
}
