package app.files;

/**
 * Handed out by AppComponent.filesProvider(); nothing calls any member of it, so it has none.
 */
public class FilesProvider {
}
