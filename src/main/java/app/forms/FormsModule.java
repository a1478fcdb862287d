package app.forms;

/**
 * Set on the app component through AppComponent.Builder.formsModule; nothing calls any member of
 * it, so it has none.
 */
public class FormsModule {
}
