package app.screens;

/**
 * Handed out by AppComponent.screenStateHolder(); nothing calls any member of it, so it has none.
 */
public class ScreenStateHolder {
}
