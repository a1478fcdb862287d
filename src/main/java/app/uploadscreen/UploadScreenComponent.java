package app.uploadscreen;

/**
 * Built by AppComponent.uploadScreenComponent(UploadScreenModule); nothing calls any member of it,
 * so it has none.
 */
public class UploadScreenComponent {
}
