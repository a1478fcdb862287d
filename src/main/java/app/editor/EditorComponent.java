package app.editor;

/**
 * Built by AppComponent.editorComponent(EditorConfig); nothing calls any member of it, so it has
 * none.
 */
public class EditorComponent {
}
