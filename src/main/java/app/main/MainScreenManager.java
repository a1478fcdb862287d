package app.main;

/**
 * Handed out by AppComponent.mainScreenManager(); nothing calls any member of it, so it has none.
 */
public class MainScreenManager {
}
