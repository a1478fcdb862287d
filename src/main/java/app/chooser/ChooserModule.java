package app.chooser;

/**
 * Passed to AppComponent.chooserComponent(ChooserModule); nothing calls any member of it, so it has
 * none.
 */
public class ChooserModule {
}
