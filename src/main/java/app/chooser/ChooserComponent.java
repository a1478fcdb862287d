package app.chooser;

/**
 * Built by AppComponent.chooserComponent(ChooserModule); nothing calls any member of it, so it has
 * none.
 */
public class ChooserComponent {
}
