package app.uploads;

/**
 * Passed to AppComponent.uploadScreenComponent(UploadScreenModule); nothing calls any member of it,
 * so it has none.
 */
public class UploadScreenModule {
}
