package app.uploads;

/**
 * Set on the app component through AppComponent.Builder.uploadsModule; nothing calls any member of
 * it, so it has none.
 */
public class UploadsModule {
}
