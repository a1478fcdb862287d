package app.forms;

/**
 * Passed to AppComponent.formScreenComponent(FormScreenModule); nothing calls any member of it, so
 * it has none.
 */
public class FormScreenModule {
}
