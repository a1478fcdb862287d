package app.views;

/**
 * Handed out by AppComponent.viewFactory(); nothing calls any member of it, so it has none.
 */
public class ViewFactory {
}
