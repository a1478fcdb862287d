package app.widgets;

/**
 * Passed to AppComponent.widgetScreenComponent(WidgetScreenModule); nothing calls any member of it,
 * so it has none.
 */
public class WidgetScreenModule {
}
