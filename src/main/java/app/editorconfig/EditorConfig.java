package app.editorconfig;

/**
 * Passed to AppComponent.editorComponent(EditorConfig); nothing calls any member of it, so it has
 * none.
 */
public class EditorConfig {
}
