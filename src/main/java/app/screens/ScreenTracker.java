package app.screens;

/**
 * Handed out by AppComponent.screenTracker(); nothing calls any member of it, so it has none.
 */
public class ScreenTracker {
}
