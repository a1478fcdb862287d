package app.widgets;

/**
 * Set on the app component through AppComponent.Builder.widgetsModule; nothing calls any member of
 * it, so it has none.
 */
public class WidgetsModule {
}
