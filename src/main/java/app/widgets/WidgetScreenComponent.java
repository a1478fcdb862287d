package app.widgets;

/**
 * Built by AppComponent.widgetScreenComponent(WidgetScreenModule); nothing calls any member of it,
 * so it has none.
 */
public class WidgetScreenComponent {
}
