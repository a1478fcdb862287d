package app.forms;

/**
 * Built by AppComponent.formScreenComponent(FormScreenModule); nothing calls any member of it, so
 * it has none.
 */
public class FormScreenComponent {
}
